/*
 * Backs the ticket edit screen with ActiveAndroid reads and writes on the local ticket, customer,
 * tour definition, hotel and extra tables. It also makes one remote call for tour extras through
 * the RestApiService. Customers are linked to their ticket through TourID, which every customer
 * method filters on. The leader customer sorts first and is never removed by title. saveTicketInfo
 * derives the final price fields from the free, discount and special-price inputs before saving.
 * Tour extra methods first check that the extra table is registered and otherwise do nothing.
 */
package com.torvenix.sejourmobile.core.data.repository;

import android.text.TextUtils;

import com.activeandroid.Cache;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlRehTur;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtraRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsString;

import java.util.List;

import retrofit2.Call;

public class TicketEditRepositoryImpl extends BaseRepository implements TicketEditRepository {

    public TicketEditRepositoryImpl(RestApiService restApiService) {
        super(restApiService);
    }

    @Override
    public void cancalAllQueue() {
        cancelAll();
    }

    @Override
    public mdlMobileParams getMobileParams() {
        return new Select().from(mdlMobileParams.class).executeSingle();
    }
    @Override
    public mdlTicket getTourTicketFromId(int id) {
        // Returns null when no ticket has this Id.
        return new Select().from(mdlTicket.class).where("Id="+ String.valueOf(id)).executeSingle();
    }

    @Override
    public List<mdlTicketCustomer> getTourCustomers(int id) {
        // Leader DESC puts the leader customer ahead of the others.
        return new Select().from(mdlTicketCustomer.class).where("TourID="+ String.valueOf(id)).orderBy("Leader DESC").execute();
    }
    @Override
    public void deleteCustomerFromTicket(int id) {
        new Delete().from(mdlTicketCustomer.class).where("Id="+ id).execute();
    }

    @Override
    public String getTourNameFromCode(String tourCode) {
        // Returns the tour definition's Adi for this Kodu, or an empty string when no definition
        // matches.
        mdlTourDef tourDef = new Select().from(mdlTourDef.class).where("Kodu=" + UtilsString.QuotedStr(tourCode)).executeSingle();
        String tourName = "" ;
        if (tourDef != null) {
            tourName = tourDef.getAdi();
        }
        return tourName ;
    }

    @Override
    public mdlTicketCustomer getLeaderCustomer(int tourId) {
        return new Select().from(mdlTicketCustomer.class).where("TourID=" + String.valueOf(tourId)).where("Leader=1").executeSingle();
    }

    @Override
    public mdlTicketCustomer saveTicketCustomer(int tourId, int recId, String turop, String voucher, String otel, String title, String name, Integer age, boolean isleader) {
        // The customer is built from the arguments alone, and Manual is always set to true. The
        // title is stored in upper case, so title must not be null.
        mdlTicketCustomer savedCustomer = new mdlTicketCustomer();
        savedCustomer.setTourID(tourId);
        savedCustomer.setId(recId);
        savedCustomer.setTurop(turop);
        savedCustomer.setVoucher(voucher);
        savedCustomer.setOtel(otel);
        savedCustomer.setTitle(title.toUpperCase());
        savedCustomer.setName(name);
        savedCustomer.setAge(age);
        savedCustomer.setLeader(isleader);
        savedCustomer.setManual(true);
        savedCustomer.save();

        return savedCustomer ;
    }
    @Override
    public List<mdlTicket> getAllTicketList() {
        return new Select().all().from(mdlTicket.class).execute();
    }

    @Override
    public List<mdlCurrency> getCurrencyList() {
        return new Select().all().from(mdlCurrency.class).execute();
    }

    @Override
    public void saveTicketInfo(mdlTicket ticket, String pickUpTime, String roomNo, String serial, String binekSerialNo, String remark,boolean isFree, Double NonCommissionAmount, Double discountPrice, Double discountPerc, Double otherPrice, String otherCurrency) {
        // A null ticket is ignored and nothing is saved.
        if (ticket==null) return;

        ticket.setPickUpTime(pickUpTime);
        ticket.setRoomNo(roomNo);
        ticket.setSerial(serial);
        ticket.setTicketNo(binekSerialNo);
        ticket.setRemark(remark);
        ticket.setFree(isFree);
        ticket.setNonCommissionAmount(NonCommissionAmount);
        //Ücretsiz bilet seçilmediyse indirim durumuna göre günceller ve özel fiyatı set eder
        if (!isFree) {
            ticket.setDiscountPrice(discountPrice);
            ticket.setDiscountPerc(discountPerc);
            ticket.setSpecialPrice(otherPrice);
            ticket.setSpecialCurrency(otherCurrency);
        //Eğer özel fiyattan ödenecekse set eder
            if(ticket.getSpecialPrice() !=0 && (!TextUtils.isEmpty(ticket.getSpecialCurrency()) )) {
                ticket.setPrice(ticket.getSpecialPrice());
                ticket.setNetPrice(ticket.getSpecialPrice());
                ticket.setCurrency(ticket.getSpecialCurrency());

                ticket.setDiscountPrice(0.0);
                ticket.setDiscountPerc(0.0);
            }
        } else {
        //Ücretsiz bilet seçildiyse tüm indirimler siliniyor
            ticket.setDiscountPrice(0.0);
            // A free ticket keeps its currency field but zeroes every amount and clears the
            // special currency; NonCommissionAmount is still stored as given.
            ticket.setDiscountPerc(0.0);
            ticket.setSpecialPrice(0.0);
            ticket.setPrice(0.0);
            ticket.setNetPrice(0.0);
            ticket.setSpecialCurrency("");
        }
         ticket.save();
    }
    @Override
    public List<mdlHotel> getHotelList() {
        return new Select().all().from(mdlHotel.class).execute();
    }

    @Override
    public List<mdlTourOperator> getOperatorList() {
        return new Select().all().from(mdlTourOperator.class).execute();
    }

    @Override
    public String getHotelNameFromCode(String hotelKodu) {
        mdlHotel hotel = new Select().from(mdlHotel.class).where("Otel="+ UtilsString.QuotedStr(hotelKodu)).executeSingle();
        String hotelName = "";
        if (hotel!=null) {
            hotelName = hotel.getAdi();
        }
        return hotelName ;
    }

    @Override
    public List<mdlTicket> getTicketListFromId(String ids) {
        return new Select().from(mdlTicket.class).where("Id in("+ ids+")").execute();
    }
    @Override
    public List<mdlTicket> getAllTicketListExcludeItSelf(int currentId) {
        return new Select().from(mdlTicket.class).where("Id<>"+ currentId).execute();
    }

    @Override
    public boolean removeLastCustomerFromTitle(int ticketId, String[] titles) { //mevcut müşterilerin title dan gelen kayıt silinir.
         // Each title is upper-cased and quoted, then joined with commas through
         // UtilsString.addStr. An empty titles array leaves the string empty, and the method
         // returns false without querying.
         String quotedTitles = "";
        for (String title : titles)  {
            quotedTitles = UtilsString.addStr(quotedTitles ,UtilsString.QuotedStr(title.toUpperCase()) , ",");
        }
        if(!TextUtils.isEmpty(quotedTitles))
        {
             // UPPER(Title) makes the match case-insensitive against the upper-cased list.
             // Ordering by leader ascending with limit 1 picks a non-leader row first when one
             // exists.
             mdlTicketCustomer ticketCustomer = new Select().from(mdlTicketCustomer.class).where("TourID=? AND UPPER(Title) in ("+ quotedTitles +")", ticketId).limit(1).orderBy("leader ASC").executeSingle();
             // A leader row is never deleted, so when only the leader matches the method returns
             // false. True means exactly one customer row was removed.
             if (ticketCustomer != null && !ticketCustomer.isLeader()) {
                ticketCustomer.delete();
                 return true;
            }
        }
        return  false;
    }

    @Override
    public void updateTicketCustomer(mdlTicketCustomer ticketCustomer) {
          // Title and Name are bound as arguments while Age is concatenated. Single quotes in the
          // name become double-quote characters before storing, and name must not be null. Rows
          // are matched by TourID and getRecId together.
          new Update(mdlTicketCustomer.class)
                .set("Title=? , Name=? , Age=" + ticketCustomer.getAge(), String.valueOf(ticketCustomer.getTitle()), ticketCustomer.getName().replace("'" , "\""))
                .where("TourID=" + ticketCustomer.getTourID()+" and Id=" + ticketCustomer.getRecId())
                .execute();
    }

    @Override
    public boolean isAllowFreeTicketForSelf(String tur) {
        // Allowed only when a tour definition with this Kodu exists and its AllowFree is Y in any
        // case; a missing definition gives false.
        mdlTourDef tourDef = new Select().from(mdlTourDef.class).where("Kodu=" + UtilsString.QuotedStr(tur)).executeSingle();
        boolean allow = false;
        if (tourDef != null) {
            allow = tourDef.getAllowFree().equalsIgnoreCase("Y");
        } else {
            allow = false;
         }
        return allow;
    }

    @Override
    public boolean isAllowTourDiscount(String tur , String turop) {
        boolean allowDiscount = false ;
        try {
            // No matching row for the tour and operator means discounts are allowed by default. A
            // row with a null AllowDiscount flag keeps the initial false, and any exception while
            // querying also yields false.
            mdlRehTur rehTur = new Select().from(mdlRehTur.class).where("Tur=" + UtilsString.QuotedStr(tur)).where("Turop=" + UtilsString.QuotedStr(turop)).executeSingle();
            if (rehTur == null) {
                allowDiscount = true ;
            } else {
                if (rehTur.getAllowDiscount()!= null)
                {
                    allowDiscount = rehTur.getAllowDiscount() ;
                }
             }
        } catch (Exception e) {
             allowDiscount = false ;
        }
        return allowDiscount;
    }

    @Override
    public Call<mdlTourExtra.Response> getTourExtras(String token, mdlTourExtraRequest request) {
        // Returns a Retrofit Call that the caller must execute or enqueue itself.
        return getRestApiService().GetTourExtras(token,request);
    }

    @Override
    public List<mdlTourExtra> getTourExtras(int tourId) {
        // Cache.getTableInfo returns null when mdlTourExtra is not registered with ActiveAndroid.
        // Callers must then handle a null list, as distinct from an empty one.
        TableInfo tableInfo =  Cache.getTableInfo(mdlTourExtra.class);
         if (tableInfo == null) {
            return null;
         }
        return new Select()
                .from(mdlTourExtra.class)
                .where("TourID="+ tourId)
                .execute();
    }

    @Override
    public void saveTourExtra(List<mdlTourExtra> extraList) {
        TableInfo tableInfo =  Cache.getTableInfo(mdlTourExtra.class);
        if (tableInfo == null) {
            return;
        }

        // Deletes every stored extra of every ticket before inserting the new set, not only the
        // extras for the tours in extraList.
        new Delete().from(mdlTourExtra.class).execute();

        for ( mdlTourExtra extra : extraList) {
            // Each entry is copied field by field into a new model, so only the listed fields are
            // stored.
            mdlTourExtra savedExtra = new mdlTourExtra();
            savedExtra.setExtra(extra.getExtra());
            savedExtra.setExtraName(extra.getExtraName());
            savedExtra.setSupplier(extra.getSupplier());
            savedExtra.setAdult(extra.getAdult());
            savedExtra.setChild(extra.getChild());
            savedExtra.setInfant(extra.getInfant());
            savedExtra.setTourID(extra.getTourID());
            savedExtra.setBeginDate(extra.getBeginDate());
            savedExtra.setEndDate(extra.getEndDate());
            savedExtra.setHotel(extra.getHotel());
            savedExtra.setRegion(extra.getRegion());
            savedExtra.setTurop(extra.getTurop());
            savedExtra.save();
        }
    }

    @Override
    public void updateTourExtra(mdlTourExtra extra) {
        TableInfo tableInfo =  Cache.getTableInfo(mdlTourExtra.class);
        if (tableInfo == null) {
            return;
        }
        // Only the Adult, Child and Infant counts change. Rows are chosen by TourID, with Extra
        // and Supplier bound as their String.valueOf text.
        new Update(mdlTourExtra.class)
                .set("Adult=" + extra.getAdult()+ ", Child="+extra.getChild()+", Infant="+ extra.getInfant())
                .where("TourID=" + extra.getTourID()+" and Extra=? and Supplier=? ", String.valueOf(extra.getExtra()), String.valueOf(extra.getSupplier()))
                .execute();
    }


}
