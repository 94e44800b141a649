/*
 * Serves the sale-report screens from two sources: local ActiveAndroid tables and the
 * RestApiService held by BaseRepository. The local tables supply hotels, tour definitions and tour
 * details. The remote service handles report and cancel-ticket requests. Local methods run
 * synchronously and return rows, a single row or null. Remote methods hand back an RxJava Single
 * that the caller subscribes to. The two remove methods empty the ticket report and ticket preview
 * tables so fresh results can be stored.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlCancelTicket;
import com.torvenix.sejourmobile.core.data.model.mdlCancelTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class SaleReportRepositoryImpl extends BaseRepository implements SaleReportRepository {
    public SaleReportRepositoryImpl(RestApiService restApiService) {
        super(restApiService);
    }

    @Override
    public void cancalAllQueue() {
        cancelAll();
    }

    @Override
    public List<mdlHotel> getHotelList() {
        return new Select().all().from(mdlHotel.class).execute();
    }

    @Override
    public List<mdlTourDef> getTourDefination() {
        return new Select().all().from(mdlTourDef.class).execute();
    }

    @Override
    public mdlTourDef getTour(String tourName) {
        // executeSingle returns the first matching row, or null when no tour definition has this
        // Adi.
        return new Select().from(mdlTourDef.class).where("Adi=" + UtilsString.QuotedStr(tourName)).executeSingle();
    }

    @Override
    public mdlTourDetail getTourDetail(String tur) {
        // Single quotes in the code are doubled before quoting, the SQL escape for a literal
        // apostrophe, so a stored value containing one can still match.
        return new Select().from(mdlTourDetail.class).where("Tur=" + UtilsString.QuotedStr(tur.replace("'","''"))).executeSingle();
    }
    @Override
    public mdlTourDetail getTourDetailFromName(String tourName) {
        return new Select().from(mdlTourDetail.class).where("Adi=" + UtilsString.QuotedStr(tourName.replace("'","''"))).executeSingle();
    }

    @Override
    public Single<mdlSaleReport.Response> GetReportSales(String authToken, mdlSaleReportRequest request) {
        return getRestApiService().GetReportSales(authToken, request);
    }
    @Override
    public Single<mdlTicketReport.Response> GetReportTicket(String authToken, mdlSaleReportRequest request) {
        return getRestApiService().GetReportTicket(authToken,request);
    }

    @Override
    public void removeAllTicketReport() {
        // Clears the whole table with no where clause, not only the rows from one request.
        new Delete().from(mdlTicketReport.class).execute();
    }

    @Override
    public void removeAllTicketPreview() {
        new Delete().from(mdlTicketPreview.class).execute();
    }

    @Override
    public List<String> getHotelRegionList() {
        // Merges Bolge and SatBolge of every hotel into one list without duplicates, in first-seen
        // order. For hotels (A,B) and (A,C) the result is [A, B, C]. A value that appears in both
        // columns is listed once.
        List<mdlHotel> hotelList = new Select().from(mdlHotel.class).execute();

        List<String> list = new ArrayList<>();
        for (mdlHotel item : hotelList) {
            if (!list.contains(item.getBolge())) {
                list.add(item.getBolge());
            }
            if (!list.contains(item.getSatBolge())) {
                list.add(item.getSatBolge());
            }
        }
        return list;
    }

    @Override
    public Single<mdlCancelTicket.Response> GetCancelTicket(String authToken, mdlCancelTicketRequest request) {
        return getRestApiService().GetCancelTicket(authToken, request);
    }
}
