/*
 * Declares the sale-report contract. Three token-authorised server calls return sales reports,
 * ticket reports and ticket cancellations as RxJava Singles. The other methods read local hotel,
 * region and tour data or empty the ticket report and preview tables.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlCancelTicket;
import com.torvenix.sejourmobile.core.data.model.mdlCancelTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import java.util.List;

public interface SaleReportRepository extends Repository {
    Single<mdlSaleReport.Response> GetReportSales(String authToken, mdlSaleReportRequest body);

    Single<mdlTicketReport.Response> GetReportTicket(String authToken, mdlSaleReportRequest body);

    Single<mdlCancelTicket.Response> GetCancelTicket(String authToken, mdlCancelTicketRequest body);

    List<mdlHotel> getHotelList();
    List<String> getHotelRegionList();
    /**
     * A tour detail can be found either by its code or by its name.
     */
    mdlTourDetail getTourDetail(String code);
    mdlTourDetail getTourDetailFromName(String name);
    List<mdlTourDef> getTourDefination();
    /**
     * Looks up a single tour definition by its name.
     */
    mdlTourDef getTour(String tourName);
    void removeAllTicketReport();
    void removeAllTicketPreview();

}
