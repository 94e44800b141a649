/*
 * Declares the general data contract used for announcements, tours, hotels, customers and reports.
 * Each Single-returning method stands for a server call taking an auth token and a request body.
 * The other methods read or update the local database synchronously, so callers choose the thread.
 * Tour definitions come back with image paths filled in from a separate image table. Announcements
 * can be filtered to unread ones and marked read by record id.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.DataSet;
import com.torvenix.sejourmobile.core.data.model.mdlHotelPickUpReportResponse;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCactailRequest;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail;
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner;
import com.torvenix.sejourmobile.core.data.model.mdlInfoKokRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;

public interface GeneralRepository extends Repository {

    Single<mdlAnnouncement.Response> GetAnnouncement(String authToken, @Body mdlSyncRequest body);

    /**
     * today is compared numerically with the stored BeginDate and EndDate columns, so it must use
     * the same encoding as those columns.
     */
    List<mdlAnnouncement> getNonReadAnnounce(long today);

    List<mdlTourDef> getTourDefination();

    /**
     * Gives an empty string rather than null when the code has no stored image row.
     */
    String getTourImagePathFromKodu(String kodu);

    /**
     * Distinct region names drawn from the stored hotels.
     */
    List<String> getAllRegions();

    void setAnnouncementIsRead(int recId);

    List<mdlInHouseCustomer> getCustomerList();

    Single<mdlInfoCoctail.Response> GetInfoCoctail(String authToken, mdlInfoCactailRequest body);

    Single<mdlInfoCoctailPlanner.Response> GetInfoCoctailGrouped(String authToken, mdlInfoCactailRequest body);

    List<mdlHotel> getAllHotels();

    Single<mdlBaseResponse> SetInfoCoctail(String authToken, mdlInfoKokRequest body);

    Single<mdlGetVoucherInfoResponse> GetVoucherInfo(String authToken, mdlGetVoucherInfoRequest body);

    Single<mdlGetTurKatilanPaxResponse> GetTurKatilanPax(String authToken, mdlGetTurKatilanPaxRequest body);

    /**
     * Pick-up report of one tour date (request: ReportTable with Rehber, TourBegDate, TourEndDate).
     */
    Single<mdlBaseResponse<mdlHotelPickUpReportResponse>> GetHotelPickUpReport(String authToken, mdlSaleReportRequest body);

    /**
     * Departure pick-up times of the guide's in-house guests (Arel transfer service).
     */
    Single<mdlBaseResponse<DataSet>> GetArelDepartureTimes(String authToken, mdlSyncRequest body);
}
