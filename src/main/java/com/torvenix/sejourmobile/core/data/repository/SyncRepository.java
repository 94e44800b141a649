/*
 * Declares the data access used by synchronisation and the dashboard. The remote calls cover
 * statistics, sale requests, region tours and application-system data. The local lookups cover
 * announcements, tour images, hotels, in-house customers and tour details. Remote methods take an
 * auth token and a request body. All of them return an RxJava Single except GetRegionTourList,
 * which returns a Retrofit Call the caller must execute or enqueue itself.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlApplicationSystem;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlRegionTourListResponse;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequestsRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlStatistics;
import com.torvenix.sejourmobile.core.data.model.mdlStatisticsRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;

public interface SyncRepository extends Repository {
    Single<mdlStatistics.Response> GetStatistics(String token, @Body mdlStatisticsRequest request);
    Single<mdlSaleRequests.Response> GetSaleRequests(String token,@Body mdlSaleRequestsRequest request);
    Single<mdlBaseResponse> SetSaleRequests(String token,@Body mdlSetSaleRequestRequest request);
    Call<mdlRegionTourListResponse> GetRegionTourList(String token, mdlBaseRequest request);

    /**
     * todayLong is compared against each announcement's BeginDate and EndDate, so it must use the
     * same numeric scale as those columns.
     */
    List<mdlAnnouncement> getNonReadAnnounce(long todayLong);
    String getTourImage(String tourKodu);
    void setAnnouncementIsRead(int recId);
    int getAnnouncementCount();
    void clearLocalTicketData();

    List<mdlHotel> getHotelList();
    /**
     * The argument is a raw SQL where fragment, not a plain value.
     */
    List<mdlInHouseCustomer> getInhouseList(String sqlparam);
    mdlTourDetail  getTourFromCode(String tur);

    /**
     * Version information for the dashboard's system-information line.
     */
    Single<mdlBaseResponse<mdlApplicationSystem>> GetApplicationSystem(String token, mdlBaseRequest request);
}
