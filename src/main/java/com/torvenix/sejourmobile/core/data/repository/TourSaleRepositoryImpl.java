/*
 * Implements the tour sale contract purely with ActiveAndroid queries on the local database. The
 * RestApiService is handed to BaseRepository, but no method here calls it. The two list methods
 * that take a where clause load the matching rows and then fill display fields in memory from
 * other tables: hotel names for in-house customers, and tour names and maximum pax for tour
 * details.
 */
package com.torvenix.sejourmobile.core.data.repository;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDays;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsString;

import java.util.List;

public class TourSaleRepositoryImpl extends BaseRepository implements TourSaleRepository {
    public TourSaleRepositoryImpl(RestApiService restApiService) {
        super(restApiService);
    }

    @Override
    public void cancalAllQueue() {
        this.cancelAll();
    }

    @Override
    public List<mdlInHouseCustomer> getInhouseList(String where) {
        List<mdlHotel> lstHotel = new Select().all().from(mdlHotel.class).execute();
        List<mdlInHouseCustomer> lstInHouseCustomer = new Select().from(mdlInHouseCustomer.class).where(where).execute();

        for (mdlInHouseCustomer inHouseCustomer : lstInHouseCustomer) {
            // The hotel code is copied into the name first, so a customer whose hotel has no match
            // still shows the code. An exact, case-sensitive code match replaces it with the hotel
            // name.
            inHouseCustomer.setOtelAdi(inHouseCustomer.getOtel());
            for (mdlHotel hotel : lstHotel) {
                if (inHouseCustomer.getOtel().equals(hotel.getOtel())) {
                    inHouseCustomer.setOtelAdi(hotel.getAdi());
                    Log.i(TAG, "Otel kodu: " + inHouseCustomer.getOtel() + ", Bulunan otel adı:" + hotel.getAdi());
                    break;
                }
            }
        }

        return lstInHouseCustomer;
    }

    @Override
    public List<mdlTourDetail> getTourDetailList(String where) {
        // Rows come ordered by date, then by tour code.
        List<mdlTourDetail> lstTourDetail = new Select().from(mdlTourDetail.class).where(where).orderBy("Tarih, Tur").execute();
        List<mdlTourDef> lstTourDef = new Select().all().from(mdlTourDef.class).execute();

        for (mdlTourDetail tourDetail : lstTourDetail) {
            for (mdlTourDef tourDef : lstTourDef) {
                // Tour codes are matched here ignoring case, unlike the name lookup in
                // TicketRepositoryImpl.getTicketList, and the first match wins.
                if (tourDetail.getTur().equalsIgnoreCase(tourDef.getKodu())) {
                    tourDetail.setTurAdi(tourDef.getAdi());
                    break;
                }
            }

        }

        for (mdlTourDetail tourDetail : lstTourDetail) {
            // Picks an out-days row for the tour whose region is empty or equals the detail's
            // region. If both kinds exist, executeSingle returns just one of them, with no order
            // given. Without a row, maxPax is left as loaded.
            mdlTourOutDays tourOutDays = new Select().from(mdlTourOutDays.class).where("Tur=" + UtilsString.QuotedStr(tourDetail.getTur()))
                    .where("( Bolge='' or Bolge=" + UtilsString.QuotedStr(tourDetail.getBolge()) + " )")
                    .executeSingle();
            if (tourOutDays != null) {
                tourDetail.setMaxPax(tourOutDays.getMaxPax());
            }
        }

        return lstTourDetail;
    }

    @Override
    public List<mdlTourDef> getTourList() {
        return new Select().all().from(mdlTourDef.class).execute();
    }

    @Override
    public List<mdlTourPackage> getTourPackageList() {
        // Grouping on code and description yields one row per distinct pair, while
        // getTourPackageListFromCode returns every row for a code.
        return new Select().all().from(mdlTourPackage.class).groupBy("Kodu, Tanimi").execute();

    }

    @Override
    public List<mdlHotel> getAllHotel() {
        // Sorted by hotel name, unlike TicketRepositoryImpl.getHotelList, which applies no order.
        return new Select().all().from(mdlHotel.class).orderBy(" Adi ").execute();
    }

    @Override
    public mdlHotel getHotel(String hotelCode) {
        return new Select().from(mdlHotel.class).where("Otel=" + UtilsString.QuotedStr(hotelCode)).executeSingle();
    }

    @Override
    public List<mdlTourPackage> getTourPackageListFromCode(String code) {
        return new Select().from(mdlTourPackage.class).where("Kodu=? ", code).execute();
    }

    @Override
    public void clearLocalTicketData() {
        // Empties both the ticket table and the ticket customer table entirely, in two separate
        // deletes with no transaction around them.
        new Delete().from(mdlTicket.class).execute();
        new Delete().from(mdlTicketCustomer.class).execute();
    }


}
