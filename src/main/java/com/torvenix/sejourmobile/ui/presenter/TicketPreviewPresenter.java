/*
 * Loads ticket previews for display, then prints or emails the ticket the user is on.
 * getTicketsPreview reads the stored previews. A preview with an error message becomes a ticket at
 * once, and each other preview is sent as a report request. The view gets the whole list only
 * after every preview has been answered or has failed. With no stored previews, a locally kept
 * report list is shown instead. activeTicketIndex is set by the view or moved on after each print;
 * it picks the ticket that printTicket sends to the shared printer provider and whose source
 * preview sendEmail reuses. The presenter also answers the printer's Bluetooth callbacks by
 * showing errors as toasts.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.BluetoothCallback;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlReportTable;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTicketPreview;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.repository.TicketPreviewRepository;
import com.torvenix.sejourmobile.core.helper.PrinterProvider;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.core.util.UtilsPrinter;
import com.torvenix.sejourmobile.ui.view.TicketPreviewView;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TicketPreviewPresenter extends BasePresenter<TicketPreviewView, TicketPreviewRepository> implements BluetoothCallback {
    /**
     * Copied into each report request built by prepareTicketPreviewList and sendEmail.
     */
    private int rePrintMode;
    /**
     * Position in waitingForPresentation of the ticket to print or email; getActiveTicket returns
     * null when it is out of range.
     */
    private int activeTicketIndex;
    /**
     * reportedTicketCount counts the previews finished so far and ticketCount holds how many are
     * expected; the list goes to the view once the first reaches the second.
     */
    private int reportedTicketCount = 0;
    private int ticketCount = 0;
    /**
     * Tickets for the view, in the order they were finished; io threads add report responses to
     * it.
     */
    private List<mdlTicketReport> waitingForPresentation;
    private List<mdlTicketPreview> listedTickets;
    /**
     * The preview each entry of waitingForPresentation came from, at the same index.
     */
    private List<mdlTicketPreview> presentedPreviews = new ArrayList<>();

    public TicketPreviewPresenter(Activity activity) {
        super(activity);
        waitingForPresentation = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable().clear();
    }


    public void getTicketsPreview() {
        showLoading();
        // Reset on every load so a count, tickets or a position left from an earlier run cannot
        // satisfy the completion check early or be shown again.
        reportedTicketCount = 0;
        waitingForPresentation = new ArrayList<>();
        presentedPreviews = new ArrayList<>();
        activeTicketIndex = 0;

        // Any exception from reading or preparing previews only hides the loading indicator, and
        // the view gets no list.
        try {
            listedTickets = getRepository().getAllPreviews();

            if (listedTickets.size() > 0) {
                prepareTicketPreviewList(listedTickets);
            } else {
                prepareTicketReportList();
            }
        } catch (Exception e) {
            hideLoading();
        }
    }

    /**
     * Synchronized with the response callbacks, which run on io threads, so the count and the
     * lists are changed by one thread at a time.
     */
    private synchronized void prepareTicketPreviewList(List<mdlTicketPreview> ticketPreviews) {
        // One completion is expected per preview: a local error, a response or a failure. With 3
        // previews, one carrying an error message, that one counts at once and the list is shown
        // when both other requests have finished.
        ticketCount = ticketPreviews.size();

        for (mdlTicketPreview item : ticketPreviews) {
            // A preview with an error message is not sent. The repository turns it into a ticket,
            // which is listed with its preview and counted as done right away.
            if (!TextUtils.isEmpty(item.getErrorMsg())) {
                addWaitingList(getRepository().saveTicketError(item));
                presentedPreviews.add(item);
                reportedTicketCount++;
                loadTicketIfPreparedAll();

                continue;
            }

            // The report request is built from the preview and the logged-in user's code.
            mdlReportTable.Builder reportBuilder = new mdlReportTable.Builder();
            reportBuilder.Rehber(getSessionManager().getActiveUser().getKodu());
            reportBuilder.Tur(item.getTour());
            reportBuilder.Bolge(item.getRegion());
            // The preview date is parsed and written again in the pattern yyyy-MM-dd'T'HH:mm:ss,
            // which has no time zone part.
            reportBuilder.Tarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(item.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));

            // A null or empty serial or number is sent as an empty string.
            reportBuilder.BiletSeri(TextUtils.isEmpty(item.getSerial()) ? "" : item.getSerial());
            reportBuilder.BiletNo(TextUtils.isEmpty(item.getNumber()) ? "" : item.getNumber());

            reportBuilder.rePrintMode(rePrintMode);
            mdlSaleReportRequest requestData = new mdlSaleReportRequest();
            requestData.setReportTable(reportBuilder.build());

            // The callbacks lock on the presenter, which this synchronized method also holds, so
            // no response is counted before this loop has finished.
            getCompositeDisposable().add(
                    getRepository().GetReportTicket(SessionManager.getToken(), requestData)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(new BaseObserver<mdlTicketReport.Response>() {
                                @Override
                                public void onResponse(mdlTicketReport.Response response) {
                                    // One response may add several tickets, and responses can
                                    // arrive in any order, so list order need not follow preview
                                    // order; presentedPreviews keeps the preview of each ticket.
                                    synchronized (TicketPreviewPresenter.this) {
                                        reportedTicketCount++;

                                        for (mdlTicketReport ticketReport : response.getData().getTable()) {
                                            addWaitingList(ticketReport);
                                            presentedPreviews.add(item);
                                        }

                                        loadTicketIfPreparedAll();
                                    }
                                }

                                @Override
                                public void onResponseError(Throwable e) {
                                    // A failure still counts toward the total, so loading ends
                                    // and the other tickets show even when some requests fail.
                                    synchronized (TicketPreviewPresenter.this) {
                                        reportedTicketCount++;
                                        loadTicketIfPreparedAll();
                                    }
                                }
                            }));
        }
    }

    private void addWaitingList(mdlTicketReport ticket) {
        waitingForPresentation.add(ticket);
    }

    /**
     * Used when no previews are stored. The repository's saved report list replaces the waiting
     * list whole and counts as a single completion, so it is shown at once.
     */
    private void prepareTicketReportList() {
        ticketCount = 1;
        reportedTicketCount++;
        waitingForPresentation = getRepository().getTicketReportList();
        loadTicketIfPreparedAll();
    }

    /**
     * Hands the whole waiting list to the view once completions reach the expected count; earlier
     * calls do nothing. With 2 previews, the first completion gives 1 < 2 and the second reaches 2
     * and loads.
     */
    private void loadTicketIfPreparedAll() {
        if (reportedTicketCount >= ticketCount) {
            getView().loadTickets(waitingForPresentation);
            hideLoadingIfDone();
        }
    }

    /**
     * Called only from loadTicketIfPreparedAll after the same check, so it hides loading whenever
     * the list has just been loaded.
     */
    private void hideLoadingIfDone() {
        if (reportedTicketCount >= ticketCount) {
            hideLoading();
        }
    }

    public int getRePrintMode() {
        return rePrintMode;
    }

    public void setRePrintMode(int rePrintMode) {
        this.rePrintMode = rePrintMode;
    }

    public void printTicket() {
        // Only logs, and prints nothing, when there are no tickets or the active ticket has no
        // CPCL text.
        if (waitingForPresentation == null || waitingForPresentation.size() == 0 ||
                getActiveTicket() == null || TextUtils.isEmpty(getActiveTicket().getCPCL())) {
            UtilsLog.i(TAG, "Active ticket have error");
            return;
        }

        if (SejourApplication.getInstance() != null) {
            PrinterProvider printer = SejourApplication.getInstance().getPrinterProvider();

            if (printer != null) {
                // Two copies when the mobile parameter for two-copy printing is Y in any case,
                // otherwise one.
                int copyCount = allowSecondTicketPrint() ? 2 : 1;
                boolean logoPrintable = isPrinterSupportImage();

                // Printer messages become toasts and are skipped once the view is gone.
                printer.setPrinterProviderListener(message -> {
                    if (getView() != null) {
                        getView().showToast(message);
                    }
                });

                // The provider is fully configured before print(). It gets the printer address
                // from preferences and this presenter as its Bluetooth callback, so errors and the
                // printer list come back here.
                printer.setActivity(getActivity());
                printer.setDeviceAddress(getPrinterAddress());
                printer.setLogoPrintable(logoPrintable);
                printer.setBluetoothCallback(this);
                printer.setCopyCount(copyCount);
                printer.setPrintableText(getActiveTicket().getCPCL());
                printer.print();
            }
        }

        // Moves to the next ticket and tells the view, even when no printer provider was
        // available; the last ticket stays active. With 3 tickets, index 0 goes to 1, 1 goes to 2,
        // and 2 stays.
        if (activeTicketIndex < (waitingForPresentation.size() - 1)) {
            activeTicketIndex += 1;
            getView().setTicketPosition(activeTicketIndex);
        }
    }

    public void setActiveTicketIndex(int activeTicketIndex) {
        this.activeTicketIndex = activeTicketIndex;
    }

    public mdlTicketReport getActiveTicket() {
        // Null for an empty list or for an index outside 0 to size minus one.
        if (waitingForPresentation.size() == 0 || activeTicketIndex > (waitingForPresentation.size() - 1) || activeTicketIndex < 0) {
            return null;
        }

        return waitingForPresentation.get(activeTicketIndex);
    }

    @Override
    public String getMobBiletLogo() {
        return getRepository().getMobBiletLogo();
    }

    @Override
    public void openPrintList(BluetoothProvider bluetoothProvider) {
        if (getView() != null) {
            getView().openPrintList(bluetoothProvider);
        }
    }

    @Override
    public void onErrorImportant(String error) {
        if (getView() != null) {
            getView().showToast(error);
        }
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onSuccessful() {

    }

    @Override
    public void onError(String error) {
        if (getView() != null) {
            getView().showToast(error);
        }
    }

    private boolean allowSecondTicketPrint() {
        // The parameter is read twice; null or empty counts as one copy.
        if (!TextUtils.isEmpty(SejourApplication.getInstance().getMobileParams(false).getPrintTwoCopy())) {
            return SejourApplication.getInstance().getMobileParams(false).getPrintTwoCopy().equalsIgnoreCase("Y");
        }

        return false;
    }

    private String getPrinterAddress() {
        // Printer address saved in preferences, or empty when none was saved.
        return getSharedPreference().getString("pref_general_printer_address", "");
    }

    // true means it can print logo
    public boolean isPrinterSupportImage() {
        // False when the preference was never saved.
        return getSharedPreference().getBoolean("pref_printer_supported_image", false);
    }

    public void refreshPrinterInfo(String deviceName, String address) {
        // Stores the chosen printer as the default, using the application context.
        UtilsPrinter.setDefaultPrinterInfo(getActivity().getApplicationContext(),
                deviceName,
                address);
    }

    public void sendEmail(String email) {
        // Asks the server to email the active ticket. The request is the one used when loading,
        // built from the ticket's preview, plus SendEmail set to 1 and the customer address.
        showLoading();
        try {
            // Takes the preview the active ticket came from; an out-of-range index (as with the
            // local report list, which has no previews) lands in the catch, which hides loading.
            mdlTicketPreview preview = presentedPreviews.get(activeTicketIndex);
            mdlReportTable.Builder reportBuilder = new mdlReportTable.Builder();

            reportBuilder.SendEmail(1);
            reportBuilder.CustomerEmail(email);

            reportBuilder.Rehber(getSessionManager().getActiveUser().getKodu());
            reportBuilder.Tur(preview.getTour());
            reportBuilder.Bolge(preview.getRegion());
            reportBuilder.Tarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(preview.getDate()), "yyyy-MM-dd'T'HH:mm:ss"));

            reportBuilder.BiletSeri(TextUtils.isEmpty(preview.getSerial()) ? "" : preview.getSerial());
            reportBuilder.BiletNo(TextUtils.isEmpty(preview.getNumber()) ? "" : preview.getNumber());

            reportBuilder.rePrintMode(rePrintMode);
            mdlSaleReportRequest requestData = new mdlSaleReportRequest();
            requestData.setReportTable(reportBuilder.build());

            getCompositeDisposable().add(
                    getRepository().GetReportTicket(SessionManager.getToken(), requestData)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribeWith(new BaseObserver<mdlTicketReport.Response>() {
                                @Override
                                public void onResponse(mdlTicketReport.Response response) {
                                    try {
                                        // finally hides loading even if posting the message
                                        // throws.
                                        postEvent(R.string.email_sent_to_sej);
                                    } finally {
                                        hideLoading();
                                    }
                                }

                                @Override
                                public void onResponseError(Throwable e) {
                                    // A failed request only ends loading; no message is posted.
                                    hideLoading();
                                }
                            })
            );
        } catch (Exception e) {
            hideLoading();
        }
    }
}
