/*
 * Host-side contract for a ticket helper. The host supplies lookups by record id (payments,
 * customers and extras) and by hotel code, session values such as the user code, payment type and
 * card reference, and the network calls for price calculation, ticket creation and pax
 * calculation. Results go back through onSuccessful, onAbort, onError, ticketError,
 * saveTicketPreviewItem and onSetSaleRequest. The two calculation calls that return a Response
 * complete synchronously, while onCalculateTourPax reports its result through a BaseObserver.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import com.torvenix.sejourmobile.core.data.model.PreviewType;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay;
import com.torvenix.sejourmobile.core.network.BaseObserver;

import java.io.IOException;
import java.util.List;

public interface TicketHelperListener {

    List<mdlTurOdemeDetay> getTicketPaymentList(int recID);

    void onSuccessful();

    void updateTourPax(String tourCode, String region, long tourDate, int pax);

    List<mdlTicketCustomer> getCustomerList(int recID);

    mdlHotel getHotelFromCode(String hotelCode);

    List<mdlTourExtra> getTourExtraList(int recID);

    void onAbort();

    void saveTicketPreviewItem(String errorMsg, mdlTicket ticket, String number, String serial);

    void onSetSaleRequest(mdlTicket ticket);

    PreviewType getPreviewType();

    /**
     * Overloaded: one form reports by string resource id, the other by message text.
     */
    void onError(int resourceId);

    void onError(String message);

    void ticketError(int reasonCode);

    boolean isNoCustomerTicket();

    String getString(int resID);

    String getPaymentType();

    String getTourPackage();

    String getCCRefNo();

    String getActiveUserCode();

    boolean isPreview();

    mdlTicketResponse.Response onCalculatePrepared(mdlTicketRequest ticketRequest);

    /**
     * Declares IOException, so implementations may do blocking I/O here and callers must catch the
     * exception or pass it on.
     */
    mdlTicketResponse.Response onTicketPrepared(mdlTicketRequest ticketRequest) throws IOException;

    void onCalculateTourPax(mdlTourPaxRequest paxRequest, BaseObserver<mdlTourPax.Response> observer);
}
