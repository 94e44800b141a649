/*
 * Runs the ticket-sale screen. It loads the tickets stored for the chosen hotel, has the server
 * price them, fills in unused ticket numbers when the mobile parameters ask for it, and then takes
 * payment and issues the tickets. Pricing and issuing each build a TicketHelper over the shared
 * ticketList, with a listener that answers the helper's questions and sends its network requests
 * through the repository as blocking calls on a background thread. getAllTicket must run before
 * calculateTickets, removeTicket or any payment method, because they all read ticketList. A Pax
 * A920 payment starts in startPaymentWithPaxA920 and ends when its result Intent reaches
 * completePaymentWithPaxA920, which keeps the card reference and then issues the tickets the same
 * way as the other payment types.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.galdero.accept.acceptpossdk.Transaction;
import com.galdero.accept.acceptpossdk.TransactionCallback;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.TicketHelperListener;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.data.model.PreviewType;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.enmSaleRequest;
import com.torvenix.sejourmobile.core.data.model.event.DialogEvent;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlPaxA920Response;
import com.torvenix.sejourmobile.core.data.model.mdlSetSaleRequestRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicketRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketResponse;
import com.torvenix.sejourmobile.core.data.model.mdlTicketSimple;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.model.mdlTourPax;
import com.torvenix.sejourmobile.core.data.model.mdlTourPaxRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay;
import com.torvenix.sejourmobile.core.data.model.mdlUnUsedTicketNrsRequest;
import com.torvenix.sejourmobile.core.data.model.printer.PrinterPaxA920;
import com.torvenix.sejourmobile.core.data.repository.TicketRepository;
import com.torvenix.sejourmobile.core.helper.TicketHelper;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsGson;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.view.TicketView;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class TicketPresenter extends BasePresenter<TicketView, TicketRepository> {

    /**
     * Tickets for the current hotel, replaced on each getAllTicket call. Both helper listeners,
     * the unused-number fill and the payment code read this same list, and removeTicket changes it
     * in place.
     */
    List<mdlTicket> ticketList;
    /**
     * Replaced on every pricing or payment run. Each listener's onSuccessful reads it to compare
     * the processed count with the list size.
     */
    TicketHelper ticketHelper;
    private String turop;
    private String voucher;
    private String otel;

    /**
     * Passed to the issuing helper through isNoCustomerTicket. The pricing listener always answers
     * false, whatever this holds.
     */
    private boolean noCustomer;
    /**
     * Set only from a successful Pax A920 result. It then reaches the helper through getCCRefNo
     * and goes into each payment detail line.
     */
    private String ccRefNo;

    /**
     * When non-empty, beginPaymentTransaction refuses to continue while isTicketHaveError is set.
     * It is also handed to both helpers through getTourPackage.
     */
    String tourPackage;
    /**
     * Cleared before each pricing run and raised by the pricing listener when the helper reports a
     * non-zero reason code. That happens on the calculation thread.
     */
    boolean isTicketHaveError;

    /**
     * Resets the error flag and zeroes every stored non-zero reason code. Only tickets whose code
     * actually changes are saved, so untouched tickets are not rewritten.
     */
    private void clearTicketError() {
        isTicketHaveError = false;
        for (mdlTicket itemTicket : ticketList) {
            if (itemTicket.getReasonCode() != 0) {
                itemTicket.setReasonCode(0);
                itemTicket.save();
            }
        }
    }

    public TicketPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        // Disposes every pending subscription: tour pax, unused ticket numbers and sale-request
        // updates. Their observers no longer run after the screen goes away.
        getCompositeDisposable().clear();
    }

    public void setTurop(String turop) {
        this.turop = turop;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public void setOtel(String otel) {
        this.otel = otel;
    }

    public void setTourPackage(String tourPackage) {
        this.tourPackage = tourPackage;
    }

    /**
     * Reloads the list from the repository rather than reusing the old one. It is also called at
     * the end of a pricing run, so the view shows what is stored at that point.
     */
    public void getAllTicket() {
        ticketList = getRepository().getTicketList(otel);
        loadTicket();
    }

    private void loadTicket() {
        // With no view attached the freshly loaded list is kept but not shown.
        if (getView() == null)
            return;

        getView().loadTicketList(ticketList);
    }

    public boolean isNoCustomer() {
        return noCustomer;
    }

    public List getTourOpList() {
        return getRepository().getTourOpList();
    }

    public List getHotelList() {
        return getRepository()
                .getHotelList();
    }

    public void setNoCustomer(boolean noCustomer) {
        this.noCustomer = noCustomer;
    }

    public void calculateTickets() {
        if (getView() == null)
            return;

        // An empty list cannot be priced. The user sees the error and the activity closes, so no
        // payment can start from this state.
        if (ticketList.size() == 0) {
            getView().postEvent(R.string.err_ticket_null);
            getView().closeActivity();
            return;
        }

        // Runs on the caller's thread before the worker starts, so stored codes and the flag are
        // already clear before the helper can report new errors.
        clearTicketError();

        showLoading(R.string.ticket_calculate);
        // The helper's service calls use blocking execute(), so the whole pricing run goes on a
        // new thread instead of the UI thread.
        new Thread(() -> {
            isTicketHaveError = false;
            // Pricing-only listener. It asks for no preview, no customer-less ticket, no payment
            // type and no payment lines, and it stores no preview items or tour pax changes.
            ticketHelper = new TicketHelper(ticketList, new TicketHelperListener() {
                @Override
                public boolean isPreview() {
                    return false;
                }

                @Override
                public boolean isNoCustomerTicket() {
                    return false;
                }

                @Override
                public String getPaymentType() {
                    return null;
                }

                @Override
                public void ticketError(int reasonCode) {
                    // The flag only ever rises within a run. For reported codes 0, 3, 0 it ends
                    // true, because the later 0 cannot clear it.
                    if (!isTicketHaveError)
                        isTicketHaveError = (reasonCode != 0);
                }

                @Override
                public List<mdlTicketCustomer> getCustomerList(int ticketRecId) {
                    return getRepository().getTicketCustomerList(ticketRecId);
                }

                @Override
                public List<mdlTourExtra> getTourExtraList(int ticketRecId) {
                    return getRepository().getTourExtraList(ticketRecId);
                }

                @Override
                public List<mdlTurOdemeDetay> getTicketPaymentList(int ticketRecId) {
                    return null;
                }

                @Override
                public mdlHotel getHotelFromCode(String otelKodu) {
                    return getRepository().getHotelFromCode(otelKodu);
                }

                @Override
                public String getActiveUserCode() {
                    // With no active user this listener returns an empty code. The issuing
                    // listener falls back to the application's guide code instead.
                    if (getSessionManager().getActiveUser() == null)
                        return "";

                    return getSessionManager().getActiveUser().getKodu();
                }

                @Override
                public String getTourPackage() {
                    return tourPackage;
                }

                @Override
                public String getCCRefNo() {
                    return "";
                }

                @Override
                public PreviewType getPreviewType() {
                    return PreviewType.SALE;
                }

                @Override
                public void onSetSaleRequest(mdlTicket ticket) {
                    //nothing..
                }

                //ERROR
                @Override
                public void onError(int resourceId) {
                    if (getView() != null)
                        getView().postEvent(resourceId);
                }

                @Override
                public void onError(String error) {
                    GlobalBus.getBus().post(new DialogEvent(error));
                }

                @Override
                public void onAbort() {
                    hideLoading();
                }

                @Override
                public void onSuccessful() {
                    // Acts only once the helper has processed at least as many tickets as the list
                    // holds. With three tickets, a call after one or two are processed does
                    // nothing, and the call after the third reloads the list and hides the loading
                    // view.
                    if (ticketHelper.numberOfTicketsProcessed() >= ticketList.size()) {
                        // Unused ticket numbers are requested only when both the debit and the
                        // unused-ticket-number mobile parameters are on. The request runs
                        // asynchronously, so the reload below does not wait for it.
                        if (getRepository() != null && getMobileParams(false).isUseDebit()
                                && getMobileParams(false).isUseUnUsedTicketNr()) {
                            prepareUnUsedTicketNrs(ticketList.size());
                        }

                        getAllTicket();
                        hideLoading();
                    }
                }

                @Override
                public void saveTicketPreviewItem(String errorMsg, mdlTicket ticket, String ticketNo, String serial) {
                    //no preview
                }

                @Override
                public void updateTourPax(String tourCode, String regionCode, long dateTime, int paxQty) {
                    //nothing
                }

                public String getString(int resId) {
                    return getActivity().getString(resId);
                }


                /**
                 * Biletin hesaplanması için servise gönderilecek olan istek hazır!
                 * @param request mdlTicketRequest
                 * @return mdlTicketResponse.Response
                 */
                @Override
                public mdlTicketResponse.Response onCalculatePrepared(mdlTicketRequest request) {
                    if (getRepository() != null) {
                        // Blocking call on the calculation thread. An IOException or a missing
                        // repository gives the helper null instead of a response.
                        Call<mdlTicketResponse.Response> call = getRepository()
                                .TicketCalculate(SessionManager.getToken(), request);
                        try {
                            return call.execute().body();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                /**
                 * Biletin üretilmesi için servise gönderilecek olan istek hazır!
                 * @param request mdlTicketRequest
                 * @return mdlTicketResponse.Response
                 */
                @Override
                public mdlTicketResponse.Response onTicketPrepared(mdlTicketRequest request) throws IOException {
                    // Unlike the pricing call above, an IOException here is thrown on to the
                    // helper instead of being turned into null.
                    return getRepository().GetTicket(SessionManager.getToken(), request)
                            .execute()
                            .body();
                }

                @Override
                public void onCalculateTourPax(mdlTourPaxRequest request, BaseObserver<mdlTourPax.Response> observer) {
                    // The subscription joins the composite disposable so onDestroy cancels it.
                    // Without a repository the observer is never called.
                    if (getRepository() != null)
                        getCompositeDisposable().add(getRepository()
                                .GetTourPax(SessionManager.getToken(), request)
                                .subscribeOn(Schedulers.io())
                                .observeOn(Schedulers.io())
                                .subscribeWith(observer));
                }
            });
            // Set before prepareRequest; the payment run builds its helper without this call.
            ticketHelper.setOnlyCalculate();
            ticketHelper.prepareRequest();
        }).start();
    }

    /**
     * Fetches unused ticket numbers for the active user and writes them into tickets that lack a
     * number or serial. A zero count only posts an error, and with no active user nothing happens
     * at all.
     */
    final void prepareUnUsedTicketNrs(final int ticketCnt) {
        if (ticketCnt == 0) {
            postEvent(R.string.err_ticket_null);
            return;
        }

        if (getSessionManager().getActiveUser() != null) {

            showLoading();

            mdlUnUsedTicketNrsRequest request = new mdlUnUsedTicketNrsRequest(getSessionManager().getActiveUser()
                    .getKodu());
            getCompositeDisposable().add(getRepository()
                    .GetUnUsedTicketNrs(SessionManager.getToken(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new BaseObserver<mdlTicketSimple.Response>() {
                        @Override
                        public void onResponse(mdlTicketSimple.Response response) {
                            try {
                                boolean isUpdated = false;
                                // Ticket i takes row i of the returned table, and the loop stops
                                // at whichever list is shorter. Five rows and three tickets fill
                                // at most three tickets, while two rows and three tickets leave
                                // the third ticket unchanged.
                                for (int i = 0;
                                     i < response.getData().getTable().size() && i <= ticketList.size() - 1;
                                     i++) {

                                    mdlTicket ticket = ticketList.get(i);

                                    // Only empty fields are filled; an existing number or serial
                                    // is kept. An updated ticket also gets its reason code and
                                    // error message cleared. Every ticket inside the loop range is
                                    // saved, changed or not.
                                    if (TextUtils.isEmpty(ticket.getTicketNo()) || TextUtils.isEmpty(ticket.getSerial())) {
                                        if (TextUtils.isEmpty(ticket.getTicketNo()))
                                            ticket.setTicketNo(response.getData().getTable().get(i).getBiletNo());

                                        if (TextUtils.isEmpty(ticket.getSerial()))
                                            ticket.setSerial(response.getData().getTable().get(i).getSeri());

                                        if (!isUpdated)
                                            isUpdated = true;

                                        ticket.setReasonCode(0);
                                        ticket.setErrorMsg("");
                                    }
                                    ticket.save();
                                }

                                // Prices again only when some ticket changed. This ends the cycle
                                // calculateTickets, onSuccessful, prepareUnUsedTicketNrs: once
                                // every ticket has a number and serial, isUpdated stays false.
                                if (isUpdated)
                                    calculateTickets();
                            } finally {
                                // In a finally block, so the loading view also goes away if
                                // reading the response throws.
                                hideLoading();
                            }
                        }

                        @Override
                        public void onResponseError(Throwable e) {
                            // A failed request only hides the loading view; the tickets keep their
                            // current numbers.
                            hideLoading();
                        }
                    }));
        }
    }

    public String getTurop() {
        return turop;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getOtel() {
        return otel;
    }

    public void removeTicket(int itemPosition) {
        // itemPosition must be a valid index into ticketList. Customer rows are removed first,
        // then the stored ticket, then the in-memory entry, so the list and storage stay in step.
        mdlTicket ticket = ticketList.get(itemPosition);
        getRepository().removeTicketCustomers(ticket.getRecId());
        ticket.delete();
        ticketList.remove(itemPosition);
    }

    public void beginPaymentTransaction() {
        if (ticketList.size() == 0) {
            postEvent(R.string.err_ticket_null);
            return;
        }

        // The error flag blocks payment only when a tour package is set; without one, tickets with
        // a reason code still go on to payment.
        if (!TextUtils.isEmpty(tourPackage) && isTicketHaveError) {
            UtilsLog.i(TAG, "Biletlerin birisinde sorun var, satılamaz!");
            postEvent(R.string.err_ticket_have_error_reason);
            return;
        }

        UtilsLog.i(TAG, "Biletlerin hepsi satılabilir.");

        // The partial-payment mobile parameter decides between the partial-payment screen and the
        // plain payment dialog.
        if (getView() != null) {
            if (getMobileParams(false).isUsePartialPayment())
                getView().openPartialPaymentActivity();
            else
                getView().paymentDialog();
        }
    }

    public boolean getUseCreditCard() {
        return getMobileParams(false).isUseCreditCard();
    }

    public void
    completePaymentTranacstion(PaymentType paymentType) {
        // Stored report and preview rows are cleared before any payment, so the preview opened
        // afterwards holds only this run's tickets.
        getRepository().removeAllTicketReport();
        getRepository()
                .removeAllTicketPreview();

        switch (paymentType) {
            case PaxA920:
                // Pax A920 payment finishes asynchronously through the terminal. The other types
                // issue tickets straight away with completePaymentWithDefaultPrepare.
                startPaymentWithPaxA920();
                break;
                default:
                    showLoading();
                    try {
                        completePaymentWithDefaultPrepare(paymentType);
                    } finally {
                        hideLoading();
                    }
        }
    }

    private void startPaymentWithPaxA920() {
        // The active printer must be a PrinterPaxA920, because that printer supplies the
        // terminal's supported currencies; otherwise a payment-method error is posted.
        if (SejourApplication.getInstance().getPrinterProvider() != null
                && SejourApplication.getInstance().getPrinterProvider().activePrinter() != null
                && (SejourApplication.getInstance().getPrinterProvider().activePrinter() instanceof PrinterPaxA920)) {

            // Sums the net prices as a float. For example, 12.50 and 7.25 give 19.75, which
            // becomes 1975 cents below.
            float totalAmount = 0;
            for (mdlTicket ticket : ticketList) {
                totalAmount += ticket.getNetPrice();
            }

            PrinterPaxA920 printerPaxA920 = (PrinterPaxA920) SejourApplication.getInstance().getPrinterProvider().activePrinter();
            if (printerPaxA920 == null) {
                postEvent(R.string.somethings_wrong_from_printer);
                return;
            }

            String currency = "";
            String merchantId = getMerchantId();
            String terminalId = getTerminalId();

            List<String> ticketCurrencyList = getTicketsCurrencies();
            String errorCurrencies = "";
            // Each ticket currency is upper-cased before it is checked against the terminal's
            // list. Unsupported ones are joined with ", " for the message; a missing one is left
            // to the "Currency not found!" check below.
            for (String ticketCurrency : ticketCurrencyList) {
                if (ticketCurrency != null && !printerPaxA920.availableCurrencies()
                        .contains(ticketCurrency.toUpperCase()))
                    errorCurrencies = UtilsString.addStr(errorCurrencies, ticketCurrency, ", ");
            }

            if (!TextUtils.isEmpty(errorCurrencies)) {
                postEvent("Some currencies not supported for Pax A920.\n" +
                        "Your ticket have this currencies.\n" +
                        "Please check below.\n" + errorCurrencies);
                return;
            }

            // The transaction is created once per presenter and then reused. Its callback posts
            // every value in the returned JSON as a separate event, or a Pax A920 error when no
            // data comes back.
            if (transaction == null) {
                transaction = new Transaction(getActivity(), new TransactionCallback() {
                    @Override
                    public void callback(Boolean success, JSONObject data, String message, String transactionId) {
                        if (data == null) {
                            postEvent(R.string.err_payment_with_paxa920);
                            return;
                        }
                        try {
                            Iterator<String> iterator = data.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = data.getString(key);
                                postEvent(value);
                            }
                        } catch (JSONException exp) {
                            exp.printStackTrace();
                        }
                    }
                });
            }

            // The amount is the sum of all tickets' net prices, so they must share one currency,
            // which is sent to the terminal.
            if (ticketCurrencyList == null || ticketCurrencyList.size() == 0 || TextUtils.isEmpty(ticketCurrencyList.get(0))) {
                postEvent("Currency not found!");
                return;
            }

            // Because getTicketsCurrencies keeps only distinct values, two entries mean at least
            // two different currencies, for example EUR and USD, and the payment is refused.
            if (ticketCurrencyList.size() > 1) {
                postEvent("Tickets in different currencies can't be paid together with Pax A920.\n"
                        + TextUtils.join(", ", ticketCurrencyList));
                return;
            }

            // The active user supplies the API key set on the transaction below, so payment stops
            // without one.
            if (getSessionManager().getActiveUser() == null) {
                postEvent(R.string.err_null_user_active);
                return;
            }

            currency = ticketCurrencyList.get(0);
            // In debug mode the amount, currency, merchant and terminal sent to the terminal are
            // replaced by the fixed values below.
            if (SejourApplication.getInstance().isDebugMode()) {
                totalAmount = 1f;
                currency = "EGP";
                merchantId = "YOUR_MERCHANT_ID";
                terminalId = "YOUR_TERMINAL_ID";
            }

            // Converted to whole cents by rounding. A total of 19.75 gives 1975, and a float
            // result such as 19.749998 also rounds to 1975.
            transaction.setAmountCents(Math.round(totalAmount * 100));
            transaction.setApiKey(getSessionManager().getActiveUser().getAppKey());
            transaction.setCurrency(currency);
            transaction.setMerchantId(merchantId);
            transaction.setTerminalId(terminalId);
            transaction.invokeTransaction();

        } else {
            postEvent("Payment Method error!");
        }
    }

    /**
     * Returns distinct currencies in the order first seen. Tickets in EUR, USD, EUR give [EUR,
     * USD]. A ticket with no currency adds a null entry once.
     */
    private List<String> getTicketsCurrencies() {
        List<String> ticketCurrencies = new ArrayList<>();
        for (mdlTicket ticket : ticketList) {
            if (!ticketCurrencies.contains(ticket.getCurrency())) {
                ticketCurrencies.add(ticket.getCurrency());
            }
        }
        return ticketCurrencies;
    }

    /**
     * Does nothing unless the Intent carries both the "result" and "success" extras. The result
     * string is parsed with Gson, and the tickets are issued only when both the success extra and
     * the parsed success field "true" agree.
     */
    public void completePaymentWithPaxA920(Intent data) {
        if (data == null) return;

        if (data.hasExtra("result") && data.hasExtra("success")) {
            String result;

            try {
                result = data.getStringExtra("result");

                Boolean success = data.getBooleanExtra("success", true);

                if (success) {
                    mdlPaxA920Response paxA920Response = UtilsGson.createGson()
                            .fromJson(result, mdlPaxA920Response.class);

                    StringBuilder messageString = new StringBuilder();

                    // getSuccess is compared as a string. Any other value shows the terminal's
                    // message and stops without issuing tickets.
                    if (paxA920Response.getSuccess().equals("true")){
                        messageString.append("Transaction: ")
                                .append(paxA920Response.getData().getTransaction_no())
                                .append("\n")
                                .append("Message: ")
                                .append(paxA920Response.getData_message());
                        if (getView() != null)
                            getView().showToast(messageString.toString());
                        // The merchant reference is stored before issuing, so getCCRefNo and every
                        // payment detail line carry it.
                        ccRefNo = paxA920Response.getData().getMerchant_txn_ref();
                        completePaymentWithDefaultPrepare(PaymentType.PaxA920);
                    } else {
                        messageString.append(paxA920Response.getData_message());
                        if (getView() != null)
                            getView().showToast(messageString.toString());
                    }
                } else {
                    if (getView() != null)
                        getView().showToast(R.string.err_payment_with_paxa920);
                }
            } catch (Exception exp) {
                if (getView() != null)
                    getView().showToast(R.string.err_payment_with_paxa920);
            }
        }
    }

    private void completePaymentWithDefaultPrepare(PaymentType paymentType) {
        // Off the main thread the blocking ticket calls run in place. On the main thread they move
        // to a new thread, so the network is never called from the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            completePaymentWithDefault(paymentType);
        } else {
            new Thread(() -> {
                completePaymentWithDefault(paymentType);
            }).start();
        }
    }

    private void completePaymentWithDefault(PaymentType paymentType) {
        // Issuing listener. Unlike the pricing one, it stores preview items and tour pax changes,
        // supplies payment lines and the payment type, and marks sale requests as sold.
        ticketHelper = new TicketHelper(ticketList, new TicketHelperListener() {
            @Override
            public boolean isPreview() {
                return false;
            }

            @Override
            public void ticketError(int reasonCode) {
                //do nothing
            }

            @Override
            public List<mdlTicketCustomer> getCustomerList(int ticketRecId) {
                return getRepository().getTicketCustomerList(ticketRecId);
            }

            @Override
            public List<mdlTourExtra> getTourExtraList(int ticketRecId) {
                return getRepository().getTourExtraList(ticketRecId);
            }

            @Override
            public mdlHotel getHotelFromCode(String otelKodu) {
                return getRepository().getHotelFromCode(otelKodu);
            }

            @Override
            public String getActiveUserCode() {
                if (getSessionManager().getActiveUser() == null)
                    return SejourApplication.getInstance().getGuideCode();
                return getSessionManager().getActiveUser().getKodu();
            }

            @Override
            public String getTourPackage() {
                return tourPackage;
            }

            @Override
            public String getPaymentType() {
                return paymentType.toString();
            }

            @Override
            public PreviewType getPreviewType() {
                return PreviewType.SALE;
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
                // Same processed-count check as in pricing. When every ticket is done, the loading
                // view is hidden and the ticket preview opens.
                if (ticketHelper.numberOfTicketsProcessed() >= ticketList.size()) {
                    hideLoading();

                    if (getView() != null) {
                        getView().openTicketPreview();
                    }
                }
            }

            @Override
            public void saveTicketPreviewItem(String errorMsg, mdlTicket ticket, String ticketNo, String serial) {
                // Preview rows and tour pax updates are saved only when a repository is present.
                if (getRepository() != null)
                    getRepository().saveTicketPreviewItem(errorMsg, ticket, ticketNo, serial);
            }

            @Override
            public void updateTourPax(String tourCode, String regionCode, long dateTime, int paxQty) {
                if (getRepository() != null)
                    getRepository().updateTourPax(tourCode, regionCode, dateTime, paxQty);
            }

            public String getString(int resId) {
                return getActivity()
                        .getString(resId);
            }

            @Override
            public void onCalculateTourPax(mdlTourPaxRequest request, BaseObserver<mdlTourPax.Response> observer) {
                if (getRepository() != null)
                    getCompositeDisposable().add(getRepository()
                            .GetTourPax(SessionManager.getToken(), request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(observer));
            }

            @Override
            public mdlTicketResponse.Response onCalculatePrepared(mdlTicketRequest request) {
                // This listener answers every pricing request with null.
                return null;
            }

            /**
             * Biletin üretilmesi için servise gönderilecek olan istek hazır!
             * @param request mdlTicketRequest
             * @return mdlTicketResponse.Response
             */
            @Override
            public mdlTicketResponse.Response onTicketPrepared(mdlTicketRequest request) {
                // An IOException or a missing repository gives null here. The pricing listener
                // instead lets the IOException from ticket creation reach the helper.
                if (getRepository() != null) {
                    Call<mdlTicketResponse.Response> call = getRepository()
                            .GetTicket(SessionManager.getToken(), request);
                    try {
                        return call.execute().body();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            public List<mdlTurOdemeDetay> getTicketPaymentList(int ticketRecId) {
                // Builds a single payment line per ticket, with sequence 1, covering the ticket's
                // full price in its own currency and the chosen payment type. The ticket is read
                // again from the repository by record id.
                List<mdlTurOdemeDetay> ticketPaymentList = new ArrayList<>();
                mdlTicket ticket = getRepository().getTicketFromId(ticketRecId);

                mdlTurOdemeDetay turOdemeDetay = new mdlTurOdemeDetay();
                turOdemeDetay.setTicketId(ticketRecId);
                turOdemeDetay.setTur(ticket.getTour());
                turOdemeDetay.setBolge(ticket.getRegion());
                // The ticket date is parsed with UtilsDate and written back in the
                // yyyy-MM-dd'T'HH:mm:ss form.
                turOdemeDetay.setTarih(UtilsDate.getDateToStr(
                        UtilsDate.getStrToDateTime(
                                ticket.getDate()
                        ), "yyyy-MM-dd'T'HH:mm:ss"
                ));
                turOdemeDetay.setTutar(ticket.getPrice());
                turOdemeDetay.setDoviz(ticket.getCurrency());
                turOdemeDetay.setOdemeTipi(getPaymentType());
                turOdemeDetay.setCCRefNo(getCcRefNoFromInput());
                turOdemeDetay.setTurSira(1);
                ticketPaymentList.add(turOdemeDetay);

                return ticketPaymentList;
            }

            @Override
            public boolean isNoCustomerTicket() {
                return noCustomer;
            }

            @Override
            public void onSetSaleRequest(mdlTicket ticket) {
                if (getRepository() != null && getSessionManager().getActiveUser() != null) {
                    mdlSetSaleRequestRequest request = new mdlSetSaleRequestRequest();
                    // The active user gives the guide id; without one the request is not sent.
                    request.setGuideID(getSessionManager().getActiveUser().getLogID());
                    request.setRecID(ticket.getSaleRequestRecID());
                    request.setProcessType(enmSaleRequest.SOLD.id());

                    getCompositeDisposable().add(getRepository()
                            .SetSaleRequests(SessionManager.getToken(), request)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(new BaseObserver<mdlBaseResponse>() {
                                @Override
                                public void onResponse(mdlBaseResponse response) {

                                }

                                @Override
                                public void onResponseError(Throwable e) {

                                }
                            }));
                }
            }

            @Override
            public String getCCRefNo() {
                return getCcRefNoFromInput();
            }
        });
        ticketHelper.prepareRequest();
    }

    /**
     * Null until a successful Pax A920 result sets it, so the other payment types pass null as the
     * reference.
     */
    public String getCcRefNoFromInput() {
        return ccRefNo;
    }

    public String getTourPackage() {
        return tourPackage;
    }

    public String getMerchantId() {
        // Read from shared preferences each time, defaulting to an empty string when unset; the
        // terminal id below works the same way.
        return getSharedPreference()
                .getString("pref_external_content_merchant_id", "");
    }

    private String getTerminalId() {
        return getSharedPreference()
                .getString("pref_external_content_terminal_id", "");
    }

    /**
     * Created lazily by startPaymentWithPaxA920 and then kept for later payments.
     */
    private Transaction transaction;

    public String[] getPartialPaymentOptions() {
        // Partial payment is always offered first.
        List<String> options = new ArrayList<>();
        options.add(getActivity().getString(R.string.partial_payment));
        // The condition is debug mode, or both the application and its printer provider being
        // present. The Pax A920 option is then added only when the active printer is a
        // PrinterPaxA920.
        if (isDebugMode() ||
                (SejourApplication.getInstance() != null) &&
                SejourApplication.getInstance().getPrinterProvider() != null) {
            if (SejourApplication.getInstance().getPrinterProvider().activePrinter() instanceof PrinterPaxA920)
                options.add(getActivity().getString(PaymentType.PaxA920.getTextResource()));
        }
        return options.toArray(new String[options.size()]);
    }
}
