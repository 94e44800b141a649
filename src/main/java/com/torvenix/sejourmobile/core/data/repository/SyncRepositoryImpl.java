/*
 * Implements SyncRepository by passing the remote calls straight to the RestApiService from
 * BaseRepository and answering the local ones with ActiveAndroid queries. Announcements are
 * filtered by status, read flag and date window, and are marked read one RecID at a time. In-house
 * customers are enriched with hotel names taken from the hotel table. clearLocalTicketData empties
 * both ticket tables, tickets first and customers second.
 */
package com.torvenix.sejourmobile.core.data.repository;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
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
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;

public class SyncRepositoryImpl extends BaseRepository implements SyncRepository {
    public SyncRepositoryImpl(RestApiService restApiService) {
        super(restApiService);
    }

    @Override
    public void cancalAllQueue() {
        cancelAll();
    }

    @Override
    public Single<mdlStatistics.Response> GetStatistics(String token, mdlStatisticsRequest request) {
        return getRestApiService().GetStatistics(token,request);
    }

    @Override
    public Single<mdlSaleRequests.Response> GetSaleRequests(String token, mdlSaleRequestsRequest request) {
        return getRestApiService().GetSaleRequests(token,request);
    }
    @Override
    public Single<mdlBaseResponse> SetSaleRequests(String token, mdlSetSaleRequestRequest request) {
        return getRestApiService().SetSaleRequests(token,request);
    }

    @Override
    public Call<mdlRegionTourListResponse> GetRegionTourList(String token, mdlBaseRequest request) {
        return getRestApiService().GetRegionTourList(token, request);
    }

    @Override
    public List<mdlAnnouncement> getNonReadAnnounce(long todayLong) {
        // Keeps Status 'Y' unread rows whose window contains todayLong. BETWEEN is inclusive and
        // its lower bound is BeginDate-1, so with BeginDate 100 and EndDate 105 the values 99
        // through 105 match. The newest ReceiveDate comes first.
        return new Select().from(mdlAnnouncement.class)
                .where("Status = 'Y' and isRead = 0 ")
                .and(String.valueOf(todayLong)+" between BeginDate-1 and EndDate")
                .orderBy("ReceiveDate DESC")
                .execute();
    }

    @Override
    public String getTourImage(String tourKodu) {
        // Returns the image path of the first row with this Kodu, or an empty string when none
        // exists.
        mdlTourDefImage tourImage = new Select().from(mdlTourDefImage.class).where("Kodu=" + UtilsString.QuotedStr(tourKodu)).executeSingle();
        String path = "";
        if (tourImage != null) {
            path = tourImage.getImagePath();
          }
        return path ;
    }

    @Override
    public void setAnnouncementIsRead(int recId) {
        // Flags every row with this RecID as read; rows are matched by RecID, not by the
        // ActiveAndroid Id.
        new Update(mdlAnnouncement.class).set("isRead=1").where("RecID=" + recId).execute();
    }
    @Override
    public int getAnnouncementCount() {
        // Counts all Status 'Y' rows whether read or not, by loading them and taking the list
        // size.
        List<mdlAnnouncement> announcementList = new Select().from(mdlAnnouncement.class)
                .where("Status = 'Y' ")
                .execute();
          return announcementList.size();
    }

    @Override
    public List<mdlHotel> getHotelList() {
        return new Select().all().from(mdlHotel.class).execute();
    }

    @Override
    public void clearLocalTicketData() {
        // Two separate deletes clear every ticket and every ticket customer row, not just those of
        // one ticket.
        new Delete().from(mdlTicket.class).execute();
        new Delete().from(mdlTicketCustomer.class).execute();
    }

    @Override
    public List<mdlInHouseCustomer> getInhouseList(String sqlWhereParam) {
        // All hotels are loaded once up front so each customer lookup below is an in-memory scan.
        List<mdlHotel> hotelList = new Select().all().from(mdlHotel.class).execute();

        // sqlWhereParam goes in unchanged as the where clause, so the caller supplies complete SQL
        // condition text.
        List<mdlInHouseCustomer> list = new Select().from(mdlInHouseCustomer.class).where(sqlWhereParam).execute();
        for (mdlInHouseCustomer item : list) {
              // OtelAdi starts as the hotel code, so a customer whose code has no hotel row still
              // shows something. For example, a customer with code X and no X hotel keeps X as
              // OtelAdi. The first hotel with an equal Otel code replaces it with that hotel's Adi
              // and the scan stops. getOtel must not be null, since equals is called on it.
              item.setOtelAdi(item.getOtel());
              for (mdlHotel hotel: hotelList) {
                if (item.getOtel().equals(hotel.getOtel())) {
                    item.setOtelAdi(hotel.getAdi());
                    Log.i(TAG , "Otel kodu: "+item.getOtel() + ", Bulunan otel adı:"+hotel.getAdi()) ;
                    break;
                }
            }

        }

        return list;
    }

    @Override
    public mdlTourDetail getTourFromCode(String turKodu) {
        return new Select().from(mdlTourDetail.class).where("Tur=" + UtilsString.QuotedStr(turKodu)).executeSingle();
    }

    @Override
    public Single<mdlBaseResponse<mdlApplicationSystem>> GetApplicationSystem(String token, mdlBaseRequest request) {
        return getRestApiService().GetApplicationSystem(token, request);
    }
}
