/*
 * Handles the settings actions and acts as the printer's callback during a test print. syncAll
 * queues every reference-data job through the application. prepareSyncEvent counts each COMPLETED
 * or ERROR result and shows a toast once the count reaches the queued total; a timer only hides
 * the indicator when jobs stay silent. The running flag and counters are touched only under
 * syncLock. printTest configures the shared printer provider from the stored preferences and
 * prints a plain text slip, showing printer messages and errors as toasts.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.squareup.picasso.LruCache;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.BluetoothCallback;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.data.repository.SettingRepository;
import com.torvenix.sejourmobile.core.helper.PrinterProvider;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsImage;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.ui.view.SettingView;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Presenter for the settings screen: manual sync of all reference data, clearing the promo
 * image cache, the ticket logo, language, and a printer test. It is also the printer's callback
 * during the test.
 */
public class SettingPresenter extends BasePresenter<SettingView, SettingRepository> implements BluetoothCallback {

    /**
     * Jobs that fail on the network are retried by the queue and report nothing meanwhile, so the
     * loading indicator is dropped after this long even when not every job has reported.
     */
    private static final long SYNC_TIMEOUT_SECONDS = 90;

    /**
     * Guards the running flag and counters, which the UI, job and timer threads all use.
     */
    private final Object syncLock = new Object();
    /**
     * True from a successful start until the last job reports. A second syncAll call while it is
     * true returns at once.
     */
    private boolean syncRunning = false;
    private int syncReportedCount = 0;
    /**
     * Number of ERROR results in this run. Any nonzero count turns the closing toast into the
     * generic error.
     */
    private int syncErrorCount = 0;
    /**
     * Pending timer, replaced on each start and disposed when the run finishes.
     */
    private Disposable syncTimeout;

    public SettingPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        // Cancels the timer and any other subscription held by the composite.
        getCompositeDisposable().clear();
    }

    // -- Language

    /**
     * Applies the chosen language and restarts the screen so its texts are reloaded.
     */
    public void setLanguage(String language) {
        // A blank language is ignored, so the screen is not restarted.
        if (getView() == null || TextUtils.isEmpty(language)) return;
        getView().setLanguage(language);
        getView().reloadSettingsActivity();
    }

    public void reloadSettingsActivity() {
        if (getView() != null) getView().reloadSettingsActivity();
    }

    // -- Sync

    /**
     * Queues every reference-data sync job; the loading indicator stays until each job has
     * reported (prepareSyncEvent) or the timeout has passed.
     */
    public void syncAll() {
        // The check and set happen together, so only one caller starts a run; the counters restart
        // at zero.
        synchronized (syncLock) {
            if (syncRunning) return;
            syncRunning = true;
            syncReportedCount = 0;
            syncErrorCount = 0;
        }

        // The indicator is shown only after the start is claimed, so a duplicate call shows
        // nothing.
        showLoading(R.string.prepare_sync);

        SejourApplication app = SejourApplication.getInstance();
        // If the jobs cannot be queued, the flag is reset so the user can try again.
        if (!app.syncAllJobs()) {
            synchronized (syncLock) {
                syncRunning = false;
            }
            hideLoading();
            // A missing session manager counts as having no user.
            boolean noUser = app.getSessionManager() == null || app.getSessionManager().getActiveUser() == null;
            postEvent(noUser ? R.string.err_null_user_active : R.string.err_unknow);
            return;
        }

        startSyncTimeout();
    }

    /**
     * Called on the posting (job) thread for each sync job's result. COMPLETED and ERROR both
     * count; when every queued job has reported, the indicator goes and the result is shown. Job
     * error texts are already shown as dialogs by the jobs themselves.
     */
    public void prepareSyncEvent(SyncEvent event) {
        // Statuses other than COMPLETED and ERROR, and events without a status, are not counted.
        if (event == null || event.getStatus() == null) return;
        if (event.getStatus() != JobStatus.COMPLETED && event.getStatus() != JobStatus.ERROR) return;

        boolean finished;
        int errors;
        synchronized (syncLock) {
            // Events outside a run are ignored, including late ones that arrive after the last
            // job.
            if (!syncRunning) return;

            syncReportedCount++;
            if (event.getStatus() == JobStatus.ERROR) syncErrorCount++;
            // The error count is copied inside the lock, so the toast uses this run's value.
            errors = syncErrorCount;

            // Example: with 8 queued jobs and one ERROR, the eighth event finishes the run with
            // errors at 1, so the generic error toast replaces the success toast.
            finished = syncReportedCount >= SejourApplication.getInstance().getTotalSynCount();
            if (finished) syncRunning = false;
        }

        if (!finished) return;

        if (syncTimeout != null) syncTimeout.dispose();
        // Also marks the login sync as done, so MainPresenter.syncWithServer will not queue the
        // jobs again.
        SejourApplication.getInstance().setDidLoginSyncComplete(true);
        try {
            // The sync replaced the stored mobile parameters.
            getMobileParams(true);
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
        }

        hideLoading();
        if (getView() != null) {
            if (errors == 0) getView().showToast(R.string.successfully);
            else getView().showToast(R.string.err_unknow);
        }
    }

    private void startSyncTimeout() {
        if (syncTimeout != null) syncTimeout.dispose();
        syncTimeout = Completable.timer(SYNC_TIMEOUT_SECONDS, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(() -> {
                    boolean running;
                    synchronized (syncLock) {
                        running = syncRunning;
                    }
                    if (running) hideLoading();
                });
        getCompositeDisposable().add(syncTimeout);
    }

    // -- Cache and logo

    /**
     * Deletes the cached promo images (files and rows) and empties Picasso's memory cache.
     */
    public void clearCache() {
        try {
            // The stored promo image records are passed along so that their files and rows can be
            // removed.
            UtilsGeneral.clearFacilityCache(getActivity().getApplicationContext(), getRepository().getTourDefImages());

            LruCache picassoCache = SejourApplication.getInstance().getPicassoCache();
            // The cache may be null; then only the stored images are cleared.
            if (picassoCache != null) picassoCache.clear();

            if (getView() != null) getView().showToast(R.string.successfully);
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            // Any failure, whether in the file removal or the cache, ends in the generic error.
            postEvent(R.string.err_unknow);
        }
    }

    /**
     * Writes the synced ticket logo to a file and opens it in the image preview.
     */
    public void showPrinterLogo() {
        String logo = getMobBiletLogo();
        // An empty value means there is no logo, including the empty string that getMobBiletLogo
        // returns on failure.
        if (TextUtils.isEmpty(logo)) {
            if (getView() != null) getView().showToast(R.string.err_ticket_logo_notfound);
            return;
        }

        try {
            // The base64 logo is written to a PNG file named MobBiletLogo.png. An empty returned
            // path counts as no logo.
            String path = UtilsImage.saveBase64(getActivity().getApplicationContext(), logo, "MobBiletLogo.png", true);
            if (TextUtils.isEmpty(path)) {
                if (getView() != null) getView().showToast(R.string.err_ticket_logo_notfound);
                return;
            }
            if (getView() != null) getView().openTicketLogo("file://" + path);
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            if (getView() != null) getView().showToast(R.string.err_ticket_logo_notfound);
        }
    }

    // -- Printer test

    /**
     * Prints a short test slip on the selected printer type and paired address. Runs on a
     * background thread (the screen's AsyncTask). Without a paired address the printer asks for
     * one through openPrintList.
     */
    public void printTest() {
        SejourApplication app = SejourApplication.getInstance();
        PrinterProvider printer = app.getPrinterProvider();
        // Without a provider, one is built for the active user's MusNo and stored on the
        // application for later prints.
        if (printer == null) {
            // The provider is made at sign-in; after a restart of the process it may be missing.
            mdlUser user = getSessionManager() == null ? null : getSessionManager().getActiveUser();
            if (user != null) {
                try {
                    printer = new PrinterProvider(getActivity(), user.getMusNo());
                    app.setPrinterProvider(printer);
                } catch (Exception ex) {
                    UtilsLog.e(TAG, ex.getMessage());
                    printer = null;
                }
            }
        }
        // Still null when there is no user or building the provider failed.
        if (printer == null) {
            if (getView() != null) getView().showToast(R.string.somethings_wrong_from_printer);
            return;
        }

        try {
            // Printer messages arrive as text and are shown on the screen as toasts.
            printer.setPrinterProviderListener(message -> {
                if (getView() != null) getView().showToast(message);
            });
            printer.setActivity(getActivity());
            printer.setDeviceAddress(getSharedPreference().getString("pref_general_printer_address", ""));
            // Logo printing stays off unless the preference turns it on.
            printer.setLogoPrintable(getSharedPreference().getBoolean("pref_printer_supported_image", false));
            // This presenter receives the printer's callbacks listed below.
            printer.setBluetoothCallback(this);
            printer.setCopyCount(1);
            // The slip text is built before printing, on the same background thread.
            printer.setPrintableText(prepareTestText(printer));
            printer.print();
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            if (getView() != null) getView().showToast(R.string.somethings_wrong_from_printer);
        }
    }

    private String prepareTestText(PrinterProvider printer) {
        String printerTitle = "";
        try {
            // A failing title lookup leaves the title empty, and the title line is then omitted.
            printerTitle = printer.activePrinter().title();
        } catch (Exception ignored) {
            // the title is only informative
        }

        mdlUser user = getSessionManager() == null ? null : getSessionManager().getActiveUser();
        StringBuilder text = new StringBuilder();
        text.append(getActivity().getString(R.string.app_name)).append("\n");
        text.append("PRINTER TEST").append("\n");
        text.append("--------------------------------").append("\n");
        if (!TextUtils.isEmpty(printerTitle)) text.append(printerTitle).append("\n");
        text.append(UtilsDate.getDateTime()).append("\n");
        // The line with the guide's code and name is added only when there is an active user.
        if (user != null) text.append(user.getKodu()).append(" - ").append(user.getAdi()).append("\n");
        text.append(getActivity().getString(R.string.appversion)).append(" ")
                .append(UtilsGeneral.getAppVersionName(getActivity().getApplicationContext())).append("\n");
        text.append("--------------------------------").append("\n");
        return text.toString();
    }

    @Override
    public void openPrintList(BluetoothProvider provider) {
        // The view opens the device list with the provider that asked for it.
        if (getView() != null) getView().openPrintList(provider);
    }

    @Override
    public String getMobBiletLogo() {
        try {
            // Read from the repository on every call; no value is cached.
            return getRepository().getMobBiletLogo();
        } catch (Exception ex) {
            // No SejourParam row has been synced yet.
            return "";
        }
    }

    @Override
    public void onBegin() {

    }

    @Override
    public void onSuccessful() {

    }

    /**
     * Both error levels are shown as toasts, while onBegin and onSuccessful change nothing on the
     * screen.
     */
    @Override
    public void onError(String error) {
        if (getView() != null) getView().showToast(error);
    }

    @Override
    public void onErrorImportant(String error) {
        if (getView() != null) getView().showToast(error);
    }
}
