/*
 * Backs the general contract with pass-through calls to the REST service and ActiveAndroid queries
 * on locally synced tables. Local reads run on the caller's thread and return lists straight from
 * the database, sometimes post-processed in memory. Tour definitions get their image paths joined
 * in, and hotel rows are folded into a list of distinct regions. The one write, marking an
 * announcement read, feeds back into the unread-announcement query, which excludes rows whose
 * isRead is set.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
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
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class GeneralRepositoryImpl extends BaseRepository implements GeneralRepository {

    public GeneralRepositoryImpl(RestApiService apiService) {
        super(apiService);
    }

    @Override
    public void cancalAllQueue() {
    }

    @Override
    public Single<mdlAnnouncement.Response> GetAnnouncement(String authToken, mdlSyncRequest body) {
        return getRestApiService().GetAnnouncement(authToken, body);
    }

    // Active, unread announcements valid from the day before BeginDate through EndDate
    @Override
    public List<mdlAnnouncement> getNonReadAnnounce(long today) {
        // The day value is spliced into the SQL as a literal, and BETWEEN is inclusive at both
        // ends. With BeginDate 10 and EndDate 20, any today from 9 through 20 qualifies. The
        // newest received rows come first.
        return new Select()
                .from(mdlAnnouncement.class)
                .where("Status = 'Y' and isRead = 0 ")
                .and(String.valueOf(today) + " between BeginDate-1 and EndDate")
                .orderBy("ReceiveDate DESC")
                .execute();
    }

    @Override
    public List<mdlTourDef> getTourDefination() {
        List<mdlTourDef> tours = new Select().all().from(mdlTourDef.class).execute();
        // Each definition triggers its own image lookup, so N tours cost N+1 queries. The path is
        // only set on the in-memory objects; nothing is saved here.
        for (mdlTourDef def : tours) {
            def.setImagePath(getTourImagePathFromKodu(def.getKodu()));
        }
        return tours;
    }

    @Override
    public String getTourImagePathFromKodu(String kodu) {
        mdlTourDefImage image = new Select().from(mdlTourDefImage.class).where("Kodu=" + UtilsString.QuotedStr(kodu)).executeSingle();
        // A missing image row yields an empty string instead of a null dereference.
        if (image == null) {
            return "";
        } else {
            return image.getImagePath();
        }
    }

    @Override
    public List<String> getAllRegions() {
        List<mdlHotel> hotels = new Select().all().from(mdlHotel.class).execute();
        List<String> regions = new ArrayList<>();
        // Both the hotel region and the sales region go into one list, deduplicated with
        // List.contains in first-seen order. For example, hotels (A,B) and (A,C) yield [A, B, C].
        // A null region is added once, like any other value.
        for (mdlHotel hotel : hotels) {
            if (!regions.contains(hotel.getBolge())) {
                regions.add(hotel.getBolge());
            }
            if (!regions.contains(hotel.getSatBolge())) {
                regions.add(hotel.getSatBolge());
            }
        }
        return regions;
    }

    @Override
    public void setAnnouncementIsRead(int recId) {
        // Sets the flag on every row with that RecID without loading the row first, which removes
        // it from the results of getNonReadAnnounce.
        new Update(mdlAnnouncement.class).set("isRead=1")
                .where("RecID=" + recId)
                .execute();
    }

    @Override
    public List<mdlInHouseCustomer> getCustomerList() {
        // Keeps only customers whose DogTarihi is neither null nor empty; ifnull turns null into
        // '' so one comparison covers both cases.
        return new Select().from(mdlInHouseCustomer.class).where(" ifnull(DogTarihi,'')<>'' ").execute();
    }

    @Override
    public Single<mdlInfoCoctail.Response> GetInfoCoctail(String authToken, mdlInfoCactailRequest body) {
        return getRestApiService().GetInfoCoctail(authToken, body);
    }

    @Override
    public Single<mdlInfoCoctailPlanner.Response> GetInfoCoctailGrouped(String authToken, mdlInfoCactailRequest body) {
        return getRestApiService().GetInfoCoctailGrouped(authToken, body);
    }

    @Override
    public List<mdlHotel> getAllHotels() {
        return new Select().from(mdlHotel.class).execute();
    }

    @Override
    public Single<mdlBaseResponse> SetInfoCoctail(String authToken, mdlInfoKokRequest body) {
        return getRestApiService().SetInfoCoctail(authToken, body);
    }

    @Override
    public Single<mdlGetVoucherInfoResponse> GetVoucherInfo(String authToken, mdlGetVoucherInfoRequest body) {
        return getRestApiService().GetVoucherInfo(authToken, body);
    }

    @Override
    public Single<mdlGetTurKatilanPaxResponse> GetTurKatilanPax(String authToken, mdlGetTurKatilanPaxRequest body) {
        return getRestApiService().GetTurKatilanPax(authToken, body);
    }

    @Override
    public Single<mdlBaseResponse<mdlHotelPickUpReportResponse>> GetHotelPickUpReport(String authToken, mdlSaleReportRequest body) {
        return getRestApiService().GetHotelPickUpReport(authToken, body);
    }

    @Override
    public Single<mdlBaseResponse<DataSet>> GetArelDepartureTimes(String authToken, mdlSyncRequest body) {
        return getRestApiService().GetArelDepartureTimes(authToken, body);
    }
}
