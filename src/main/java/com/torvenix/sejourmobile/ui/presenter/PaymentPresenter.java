/*
 * Drives the payment screen: it keeps the tour package and no-customer settings, loads tickets and
 * currencies from the repository, and on completion turns the tickets and their payment rows into
 * ticket requests through a TicketHelper. completePaymentTranacstion checks its inputs on the
 * calling thread, clears stored ticket reports and previews, then runs prepareTicketHelper on a
 * new thread. The helper calls back into an anonymous listener for customers, payments, extras,
 * hotels, user data and network calls. The listener opens the ticket preview once the processed
 * count reaches the ticket count. onDestroy clears every subscription held in the composite
 * disposable.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.TicketHelperListener;
import com.torvenix.sejourmobile.core.data.model.PreviewType;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.enmSaleRequest;
import com.torvenix.sejourmobile.core.data.model.event.DialogEvent;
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
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay;
import com.torvenix.sejourmobile.core.data.repository.PaymentRepository;
import com.torvenix.sejourmobile.core.helper.TicketHelper;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.ui.view.PaymentView;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class PaymentPresenter extends BasePresenter<PaymentView, PaymentRepository> {
    /**
     * Read by the listener each time the helper asks, so its current value is used rather than a
     * copy taken when completion starts.
     */
    private String tourPackage;
    /**
     * Passed to the helper through isNoCustomerTicket, again read at call time.
     */
    private boolean noCustomer;
    /**
     * Kept in a field so onSuccessful can ask how many tickets have been processed; each
     * completion replaces it with a new helper.
     */
    private TicketHelper ticketHelper;

    public PaymentPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }

    public void setTourPackage(String tourPackage){
        this.tourPackage =tourPackage;

    }

    public String getTourPackage() {
        return tourPackage;
    }

    public void setNoCustomer(boolean noCustomer) {
        this.noCustomer = noCustomer;
    }

    public boolean isNoCustomer(){
        return noCustomer;
    }

    /**
     * Reads the tickets from the repository on the calling thread and passes them to the view only
     * if one is attached.
     */
    public void getAllTicket(){
        List<mdlTicket> ticketList = getRepository().getAllTicket();
        if(getView()!=null)
            getView().loadTicketList(ticketList);
    }

    /**
     * Returns silently, without showing loading, when no view is attached or the view has no
     * tickets.
     */
    public void completePaymentTranacstion() {
        if( getView() == null   )
            return;

        if( getView().getTicketCount() == 0  )
            return;

        showLoading();

        List<mdlTurOdemeDetay> ticketPaymentList = getView().getTicketPaymentList();
        // With tickets but no payment rows, the error resource is posted and loading is hidden
        // before returning.
        if( ticketPaymentList.size()==0  ) {
            postEvent(R.string.err_null_paymentrow);
            hideLoading();
            return;
        }

        // Reports and previews from an earlier run are removed so that items saved during this run
        // are not mixed with them.
        getRepository().removeAllTicketReport();
        getRepository().removeAllTicketPreview();

        // Preparation runs off the calling thread because onTicketPrepared makes a blocking
        // network call. The finally block hides loading whenever preparation returns, including
        // when it throws.
        new Thread(() -> {
            try {
                prepareTicketHelper(ticketPaymentList);
            } finally {
                hideLoading();
            }

        }).start();

    }

    /**
     * Builds a TicketHelper over the view's current tickets, wiring each callback to the
     * repository, session or view, then starts it.
     */
    private void prepareTicketHelper(List<mdlTurOdemeDetay> ticketPaymentList){
        if(getView() == null)
            return;

        // The payment list was read on the UI thread; both lists are read once, and the callbacks
        // below work on these references.
        List<mdlTicket> ticketList = getView().getTicketList();

        ticketHelper = new TicketHelper(ticketList, new TicketHelperListener() {
            @Override
            public List<mdlTicketCustomer> getCustomerList(int ticketID) {
                return getRepository().getTicketCustomerList(ticketID);
            }

            @Override
            public List<mdlTurOdemeDetay> getTicketPaymentList(int ticketID) {
                // Builds a new list of the rows whose ticket id matches. For example, rows with
                // ids 5, 7 and 5 give two rows for ticket 5, and a ticket with no rows gets an
                // empty list.
                List<mdlTurOdemeDetay> tmpPaymentList = new ArrayList<>();
                for( mdlTurOdemeDetay item : ticketPaymentList ){
                    if( item.getTicketId() == ticketID ){
                        tmpPaymentList.add(item);
                    }
                }
                return tmpPaymentList;
            }

            @Override
            public List<mdlTourExtra> getTourExtraList(int ticketID) {
                return getRepository().getTourExtraList(ticketID);
            }

            @Override
            public mdlHotel getHotelFromCode(String hotelCode) {
                return getRepository().getHotelFromCode(hotelCode);
            }

            @Override
            public String getActiveUserCode() {
                // Without an active user the helper gets an empty code instead of a null.
                if(getSessionManager().getActiveUser()==null)
                    return "";

                return getSessionManager().getActiveUser().getKodu();
            }

            @Override
            public String getTourPackage() {
                return PaymentPresenter.this.tourPackage;
            }

            @Override
            public PreviewType getPreviewType() {
                return PreviewType.SALE;
            }

            @Override
            public String getString(int resourceId) {
                return getActivity().getString(resourceId);
            }

            @Override
            public void onError(int resourceId) {
                postEvent(resourceId);
            }

            @Override
            public void onError(String message) {
                GlobalBus.getBus().post(new DialogEvent(message));
            }

            @Override
            public void onAbort() {
                hideLoading();
            }

            @Override
            public void onSuccessful() {
                // The preview opens only after the last ticket succeeds. With three tickets, the
                // first two successes do nothing and the third hides loading and opens the
                // preview.
                if (ticketHelper.numberOfTicketsProcessed() >= ticketList.size()) {
                    hideLoading();
                    if(getView() != null)
                        getView().openTicketPreview();
                }
            }

            @Override
            public void ticketError(int reasonCode) {
            }

            @Override
            public boolean isNoCustomerTicket() {
               return PaymentPresenter.this.noCustomer;
            }

            @Override
            public boolean isPreview() {
                return false;
            }

            @Override
            public void onSetSaleRequest(mdlTicket ticket) {
                // This is a fire-and-forget request: both the result and any error are ignored.
                // Without an active user there is no guide id, so the request is not sent.
                if(getRepository() != null && getSessionManager().getActiveUser() != null){
                    // The guide id comes from the user's log id, the record id from the ticket,
                    // and the process type marks the sale request as sold.
                    mdlSetSaleRequestRequest request = new mdlSetSaleRequestRequest();
                    request.setGuideID(getSessionManager().getActiveUser().getLogID());
                    request.setRecID(ticket.getSaleRequestRecID());
                    request.setProcessType(enmSaleRequest.SOLD.id());

                    getCompositeDisposable().add(getRepository()
                            .SetSaleRequests(SessionManager.getToken(), request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(new BaseObserver<mdlBaseResponse>() {

                                @Override
                                public void onResponse(mdlBaseResponse response) {}

                                @Override
                                public void onResponseError(Throwable throwable) {}
                            }));
                }
            }

            @Override
            public String getCCRefNo() {
                return "";
            }

            @Override
            public String getPaymentType() {
                return "";
            }

            @Override
            public mdlTicketResponse.Response onTicketPrepared(mdlTicketRequest ticketRequest) {
                if(getRepository() != null){
                    // execute blocks this worker thread until the reply arrives. body is null for
                    // a non-success HTTP reply, so the helper gets null then, as well as on an
                    // IOException or when there is no repository.
                    Call<mdlTicketResponse.Response> call = getRepository().GetTicket(SessionManager.getToken(), ticketRequest);
                    try {
                        return call.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
                return null;
            }

            @Override
            public mdlTicketResponse.Response onCalculatePrepared(mdlTicketRequest ticketRequest) {
                return null;
            }

            @Override
            public void onCalculateTourPax(mdlTourPaxRequest tourPaxRequest, BaseObserver<mdlTourPax.Response> baseObserver) {
                if(getRepository() != null){
                    // The helper's observer gets the result. The subscription is held in the
                    // composite disposable so onDestroy can clear it.
                    getCompositeDisposable().add(getRepository()
                            .GetTourPax(SessionManager.getToken(), tourPaxRequest)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(baseObserver));
                }
            }

            @Override
            public void updateTourPax(String tourCode, String regionCode, long date, int pax) {
                if(getRepository() != null){
                    getRepository().updateTourPax(tourCode, regionCode, date, pax);
                }
            }

            @Override
            public void saveTicketPreviewItem(String errorMsg, mdlTicket ticket, String ticketNo, String serial) {
                if(getRepository() != null){
                    getRepository().saveTicketPreviewItem(errorMsg, ticket, ticketNo, serial);
                }
            }
        });

        // ticketHelper is assigned before prepareRequest starts, so callbacks such as onSuccessful
        // that run during preparation can already read the field.
        ticketHelper.prepareRequest();
    }

    public List<mdlCurrency> getCurrencyList() {
        return getRepository().getCurrencyList();
    }

    public boolean isUseCreditCard() {
        return getMobileParams(false).isUseCreditCard();
    }

    public boolean isTravco() {
        // Debug mode always returns true. Otherwise the active user's customer number has to be
        // non-empty and equal to the resource string, and the emptiness check guards against
        // calling equals on a null value.
        return SejourApplication.getInstance().isDebugMode() || (getSessionManager() != null &&
                getSessionManager().getActiveUser() != null &&
                !TextUtils.isEmpty(getSessionManager().getActiveUser().getMusNo()) &&
                getSessionManager().getActiveUser().getMusNo().equals(getActivity().getString(R.string.custTravco)));
    }
}
