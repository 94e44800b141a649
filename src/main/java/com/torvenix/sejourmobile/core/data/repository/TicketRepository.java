/*
 * Declares the ticket sale data operations for a hotel. Local reads and writes cover hotels,
 * tickets, customers, tour operators, pax counts and preview rows. Server calls cover price
 * calculation, ticket issue, tour pax, unused ticket numbers, sale requests and counter numbers.
 * The two ticket calls return Retrofit Call objects that the caller must execute or enqueue, while
 * the other server calls return RxJava Singles.
 */
package com.torvenix.sejourmobile.core.data.repository;

import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacRequest;
import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTicketSimple;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlUnUsedTicketNrsRequest;
import com.torvenix.sejourmobile.core.mvp.Repository;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;

public interface TicketRepository extends Repository {
    List<mdlHotel> getHotelList();

    /**
     * Returns every stored ticket, not only that hotel's. The hotel code only selects the pick-up
     * data, and the adult, child and baby counts are filled in from the customer rows.
     */
    List<mdlTicket> getTicketList(String hotelCode);

    mdlHotel getHotelFromCode(String hotelCode);

    List<mdlTicketCustomer> getTicketCustomerList(int tourId);

    /**
     * Returns null, not an empty list, when no tour extra table is registered.
     */
    List<mdlTourExtra> getTourExtraList(int tourId);

    Call<mdlTicketResponse.Response> TicketCalculate(String apiKey, mdlTicketRequest request);

    Call<mdlTicketResponse.Response> GetTicket(String apiKey, mdlTicketRequest request);

    Single<mdlTourPax.Response> GetTourPax(String apiKey, mdlTourPaxRequest request);

    mdlMobileParams getMobileParams();

    Single<mdlTicketSimple.Response> GetUnUsedTicketNrs(String apiKey, mdlUnUsedTicketNrsRequest request);

    mdlTicket getTicketFromId(int id);

    void removeTicketCustomers(int id);

    void removeAllTicketReport();

    void removeAllTicketPreview();

    /**
     * Does nothing when no tour detail matches the tour, region and date.
     */
    void updateTourPax(String tourCode, String region, long tourDate, int pax);

    void saveTicketPreviewItem(String errorMesage, mdlTicket ticket, String number, String serial);

    Single<mdlBaseResponse> SetSaleRequests(String apiKey, @Body mdlSetSaleRequestRequest request);

    List<mdlTourOperator> getTourOpList();

    Single<mdlGenelSayacResponse.Response> GetGenelSayacNo(String apiKey, mdlGenelSayacRequest request);
}
