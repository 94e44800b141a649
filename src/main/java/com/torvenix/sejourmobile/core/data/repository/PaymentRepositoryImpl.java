/*
 * Implements ticket sales by forwarding network requests to the REST service and running
 * ActiveAndroid queries for the local side. Ticket previews are written one row per call through
 * saveTicketPreviewItem and cleared with removeAllTicketPreview; ticket reports are cleared the
 * same way. Pax changes are applied only to an already stored tour-detail row.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.mvp.BaseRepository;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;

public class PaymentRepositoryImpl extends BaseRepository implements PaymentRepository {

    public PaymentRepositoryImpl(RestApiService apiService) {
        super(apiService);
    }

    @Override
    public void cancalAllQueue() {
        cancelAll();
    }

    @Override
    public Single<mdlTourPax.Response> GetTourPax(String authToken, mdlTourPaxRequest body) {
        return getRestApiService().GetTourPax(authToken, body);
    }

    @Override
    public Call<mdlTicketResponse.Response> GetTicket(String authToken, mdlTicketRequest body) {
        // Unlike the other network methods, this returns the unexecuted Retrofit Call, so no
        // request is sent until the caller executes or enqueues it.
        return getRestApiService().GetTicket(authToken, body);
    }

    @Override
    public Single<mdlBaseResponse> SetSaleRequests(String authToken, mdlSetSaleRequestRequest body) {
        return getRestApiService().SetSaleRequests(authToken, body);
    }

    @Override
    public List<mdlTicket> getAllTicket() {
        return new Select().all().from(mdlTicket.class).execute();
    }

    @Override
    public List<mdlCurrency> getCurrencyList() {
        // Sorted ascending by the Text column.
        return new Select().all().from(mdlCurrency.class).orderBy("Text").execute();
    }

    @Override
    public void removeAllTicketReport() {
        new Delete().from(mdlTicketReport.class).execute();
    }

    @Override
    public void removeAllTicketPreview() {
        new Delete().from(mdlTicketPreview.class).execute();
    }

    @Override
    public List<mdlTicketCustomer> getTicketCustomerList(int tourId) {
        // tourId is an int and is appended directly, e.g. 7 gives TourID=7.
        return new Select().from(mdlTicketCustomer.class).where("TourID=" + tourId).execute();
    }

    @Override
    public List<mdlTourExtra> getTourExtraList(int tourId) {
        return new Select().from(mdlTourExtra.class).where("TourID=" + tourId).execute();
    }

    @Override
    public mdlHotel getHotelFromCode(String code) {
        // Returns the first hotel whose Otel code matches, or null when none does.
        return new Select().from(mdlHotel.class)
                .where("Otel=" + UtilsString.QuotedStr(code))
                .executeSingle();
    }

    @Override
    public void updateTourPax(String tur, String region, long date, int pax) {
        // Uses bound ? parameters, so tur and region need no quoting; the long date is compared
        // against the stored Tarih value.
        mdlTourDetail item = new Select().from(mdlTourDetail.class)
                .where("Tur=? and Bolge=? and Tarih=?"
                        , tur
                        , region
                        , date).executeSingle();
        // A missing tour-detail row is skipped silently and no row is created. The pax count is
        // stored as text, e.g. 3 becomes "3".
        if (item != null) {
            item.setPax(String.valueOf(pax));
            item.save();
        }
    }

    @Override
    public void saveTicketPreviewItem(String errorMsg, mdlTicket ticket, String number, String serial) {
        // Each call inserts a new preview row, copying tour, region and date from the ticket along
        // with the serial, number and error message; ticket must not be null.
        mdlTicketPreview ticketPreview = new mdlTicketPreview();
        ticketPreview.setTour(ticket.getTour());
        ticketPreview.setRegion(ticket.getRegion());
        ticketPreview.setDate(ticket.getDate());
        ticketPreview.setSerial(serial);
        ticketPreview.setNumber(number);
        ticketPreview.setErrorMsg(errorMsg);
        ticketPreview.save();
    }
}
