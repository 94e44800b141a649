/*
 * Implements the ticket sale contract with ActiveAndroid queries for local data and with the
 * RestApiService held by BaseRepository for server calls, which are passed through unchanged.
 * getTicketList is the main enrichment path. It loads all tickets, looks up each one's pick-up row
 * for the given hotel through getPickUpInfo, copies the tour name from the tour definitions and
 * counts passengers by title. Most lookups build SQL by concatenation, quoting strings with
 * UtilsString.QuotedStr, while updateTourPax uses bound parameters instead.
 */
package com.torvenix.sejourmobile.core.data.repository;

import android.text.TextUtils;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTicketSimple;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.model.mdlTourDepar;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlUnUsedTicketNrsRequest;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;

public class TicketRepositoryImpl extends BaseRepository implements TicketRepository {
    public TicketRepositoryImpl(RestApiService restApiService) {
        super(restApiService);
    }

    @Override
    public void cancalAllQueue() {
        this.cancelAll();
    }

    @Override
    public List<mdlHotel> getHotelList() {
        return new Select().all().from(mdlHotel.class).execute();
    }

    @Override
    public List<mdlTourOperator> getTourOpList() {
        return new Select().all().from(mdlTourOperator.class).execute();
    }

    @Override
    public List<mdlTicket> getTicketList(String hotelCode) {
        List<mdlTicket> lstTicket;
        lstTicket = new Select().all().from(mdlTicket.class).execute();
        // Tour definitions are loaded once here, so the per-ticket name lookup below runs in
        // memory rather than as one query per ticket.
        List<mdlTourDef> lstTourDef = new Select().all().from(mdlTourDef.class).execute();

        for (mdlTicket ticket : lstTicket) {
            mdlTourDepar tourDepar = getPickUpInfo(ticket.getTour(), hotelCode);
            // With no pick-up row for this tour and hotel, the ticket keeps its stored pick-up
            // fields and is not saved.
            if (tourDepar != null) {
                ticket.setPickUpPlace(tourDepar.getBulYerAdi());
                ticket.setPickUpPlaceCode(tourDepar.getBulYer());
                // A pick-up time already on the ticket is kept. Only an empty one takes the
                // departure time, cut to time only by UtilsDate.onlyTimeSql.
                if (TextUtils.isEmpty(ticket.getPickUpTime())) {
                    ticket.setPickUpTime(UtilsDate.onlyTimeSql(tourDepar.getDepSaat()));
                }
                // This save runs before the tour name and pickup-change flag are set below, so
                // those two values are on the returned objects but are not written by this save.
                ticket.save();
            }

            for (mdlTourDef tourDef : lstTourDef) {
                // The code match is case-sensitive and the first matching definition wins. A
                // ticket with no match keeps its existing tour name.
                if (tourDef.getKodu().equals(ticket.getTour())) {
                    ticket.setTourName(tourDef.getAdi());
                    ticket.setMobAllowChangePickupTime(tourDef.getMobAllowChangePickupTime());
                    break;
                }

            }

        }

        // Passenger counts come from the customers whose TourID equals the ticket's record id,
        // compared on the upper-cased Title. MR, MRS, MS and GRP count as adults, CHD as children
        // and INF as babies, and other titles are not counted. For example, titles Mr, mrs and Chd
        // give adult 2, child 1 and baby 0. Each ticket costs three queries.
        for (mdlTicket ticket : lstTicket) {
            List<mdlTicketCustomer> ticketCustomers = new Select().from(mdlTicketCustomer.class).where("TourID =  " + String.valueOf(ticket.getRecId()) +
                    "  AND (upper(Title) = 'MR' or upper(Title) = 'MRS' or upper(Title) = 'MS' or upper(Title) = 'GRP')").execute();
            ticket.setAdult(ticketCustomers.size());

            ticketCustomers = new Select().from(mdlTicketCustomer.class).where("TourID =  " + String.valueOf(ticket.getRecId()) +
                    "  AND upper(Title) = 'CHD' ").execute();
            ticket.setChild(ticketCustomers.size());

            ticketCustomers = new Select().from(mdlTicketCustomer.class).where("TourID =  " + String.valueOf(ticket.getRecId()) +
                    "  AND (upper(Title) = 'INF') ").execute();
            ticket.setBaby(ticketCustomers.size());
        }

        return lstTicket;
    }

    /**
     * Returns the departure row for the tour at the hotel, or null when none exists. If several
     * rows match, executeSingle returns only one.
     */
    private mdlTourDepar getPickUpInfo(String tour, String hotelCode) {
        return new Select().from(mdlTourDepar.class).where("Tur=" + UtilsString.QuotedStr(tour)).where("Otel=" + UtilsString.QuotedStr(hotelCode)).executeSingle();
    }

    @Override
    public mdlHotel getHotelFromCode(String hotelCode) {
        return new Select().from(mdlHotel.class).where("Otel=" + UtilsString.QuotedStr(hotelCode)).executeSingle();
    }

    @Override
    public List<mdlTicketCustomer> getTicketCustomerList(int tourId) {
        return new Select().from(mdlTicketCustomer.class).where("TourID=" + tourId).execute();
    }

    @Override
    public List<mdlTourExtra> getTourExtraList(int tourId) {
        // No table registered for tour extras: nothing to query
        if (Cache.getTableInfo(mdlTourExtra.class) == null) return null;
        return new Select().from(mdlTourExtra.class).where("TourID=" + tourId).execute();
    }

    @Override
    public Call<mdlTicketResponse.Response> TicketCalculate(String apiKey, mdlTicketRequest request) {
        // The server method called is GetTourTicketPriceCalc, and the returned Call does nothing
        // until the caller executes or enqueues it.
        return getRestApiService().GetTourTicketPriceCalc(apiKey, request);
    }

    @Override
    public Call<mdlTicketResponse.Response> GetTicket(String apiKey, mdlTicketRequest request) {
        return getRestApiService().GetTicket(apiKey, request);
    }

    @Override
    public Single<mdlTourPax.Response> GetTourPax(String apiKey, mdlTourPaxRequest request) {
        return getRestApiService().GetTourPax(apiKey, request);
    }

    @Override
    public mdlMobileParams getMobileParams() {
        return new Select().from(mdlMobileParams.class).executeSingle();
    }

    @Override
    public Single<mdlTicketSimple.Response> GetUnUsedTicketNrs(String apiKey, mdlUnUsedTicketNrsRequest request) {
        return getRestApiService().GetUnUsedTicketNrs(apiKey, request);
    }

    @Override
    public mdlTicket getTicketFromId(int id) {
        // Matches on the Id column, whereas customer rows link to tickets through TourID, which
        // getTicketList compares against getRecId.
        return new Select().from(mdlTicket.class).where("Id=" + id).executeSingle();
    }

    @Override
    public void removeTicketCustomers(int id) {
        // Deletes every customer whose TourID equals the given id.
        new Delete().from(mdlTicketCustomer.class).where("TourID=" + id).execute();
    }

    @Override
    public void removeAllTicketReport() {
        // Empties the whole report table unconditionally, as the next method does for previews.
        new Delete().from(mdlTicketReport.class).execute();
    }

    @Override
    public void removeAllTicketPreview() {
        new Delete().from(mdlTicketPreview.class).execute();
    }

    @Override
    public void updateTourPax(String tourCode, String region, long tourDate, int pax) {
        // Bound parameters match the tour, region and date, with the date passed as the long it
        // arrives as. The pax is stored as its decimal string, so 12 becomes "12".
        mdlTourDetail tourDetail = new Select().from(mdlTourDetail.class)
                .where("Tur=? and Bolge=? and Tarih=?", tourCode, region, tourDate)
                .executeSingle();
        if (tourDetail != null) {
            tourDetail.setPax(String.valueOf(pax));
            tourDetail.save();
        }
    }

    @Override
    public void saveTicketPreviewItem(String errorMesage, mdlTicket ticket, String number, String serial) {
        // Saves a preview row immediately from the ticket's tour, region and date plus the given
        // serial, number and error. TicketPreviewRepositoryImpl reads these rows back through
        // getAllPreviews.
        mdlTicketPreview ticketPreview = new mdlTicketPreview();
        ticketPreview.setTour(ticket.getTour());
        ticketPreview.setRegion(ticket.getRegion());
        ticketPreview.setDate(ticket.getDate());
        ticketPreview.setSerial(serial);
        ticketPreview.setNumber(number);
        ticketPreview.setErrorMsg(errorMesage);
        ticketPreview.save();
    }

    @Override
    public Single<mdlBaseResponse> SetSaleRequests(String apiKey, mdlSetSaleRequestRequest request) {
        return getRestApiService().SetSaleRequests(apiKey, request);
    }

    @Override
    public Single<mdlGenelSayacResponse.Response> GetGenelSayacNo(String apiKey, mdlGenelSayacRequest request) {
        return getRestApiService().GetGenelSayacNo(apiKey, request);
    }
}
