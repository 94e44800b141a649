/*
 * Declares the ticket-sale data contract. Tour pax counts and sale requests come back as RxJava
 * Singles, while ticket fetching returns a Retrofit Call, which the caller must execute or enqueue
 * itself. The remaining methods work on local tables: stored tickets and currencies, per-tour
 * customers and extras, hotel lookup by code, pax updates, and the report and preview tables,
 * which can be emptied or appended to.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;

public interface PaymentRepository extends Repository {

    Single<mdlTourPax.Response> GetTourPax(String authToken, mdlTourPaxRequest body);

    Call<mdlTicketResponse.Response> GetTicket(String authToken, mdlTicketRequest body);

    Single<mdlBaseResponse> SetSaleRequests( String authToken, @Body mdlSetSaleRequestRequest body);

    List<mdlTicket> getAllTicket();
    List<mdlCurrency> getCurrencyList();

    void removeAllTicketReport();
    void removeAllTicketPreview();

    List<mdlTicketCustomer> getTicketCustomerList(int tourId);

    List<mdlTourExtra> getTourExtraList(int tourId);

    mdlHotel getHotelFromCode(String code);

    /**
     * date must match the stored Tarih value exactly for the row to be found.
     */
    void updateTourPax(String tur, String region, long date, int pax);

    void saveTicketPreviewItem(String errorMsg, mdlTicket ticket, String number, String serial);
}
