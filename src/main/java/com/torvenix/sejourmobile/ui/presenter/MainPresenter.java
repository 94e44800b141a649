/*
 * Drives the dashboard screen from server calls and the local database, and coordinates the
 * one-time reference-data sync after sign-in. Network calls are added to the presenter's composite
 * disposable, which onDestroy clears. The sync path runs syncWithServer, then one prepareSyncEvent
 * per job result until the reported count reaches the queued total, then finishSync, which marks
 * the sync done and reloads the dashboard. A timer only releases the loading indicator. The
 * running flag and counters are shared by the job thread, the timer thread and the caller, and are
 * touched only inside syncLock blocks.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.constant.FormatSettings;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.StatisticsType;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlApplicationGeneral;
import com.torvenix.sejourmobile.core.data.model.mdlApplicationSystem;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlBaseResponse;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequestsRequest;
import com.torvenix.sejourmobile.core.data.model.mdlStatistics;
import com.torvenix.sejourmobile.core.data.model.mdlStatisticsRequest;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.data.repository.SyncRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.ui.view.MainView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the dashboard: sale statistics, announcements, new sale requests, the app
 * version line, and the reference-data sync that runs once after each sign-in.
 */
public class MainPresenter extends BasePresenter<MainView, SyncRepository> {

    /**
     * Jobs that fail on the network are retried by the queue and report nothing meanwhile, so the
     * loading indicator is dropped after this long even when not every job has reported.
     */
    private static final long SYNC_TIMEOUT_SECONDS = 90;

    /**
     * Guards the running flag and counters below, which syncWithServer, prepareSyncEvent on the
     * job thread and the timeout callback on a computation thread all read or change.
     */
    private final Object syncLock = new Object();
    /**
     * True from a successful start until the last job reports. While it is true, a second
     * syncWithServer call returns at once and events are counted; while it is false, events are
     * ignored.
     */
    private boolean syncRunning = false;
    /**
     * Number of COMPLETED or ERROR events seen in the current run, compared against the
     * application's total job count.
     */
    private int syncReportedCount = 0;
    private int syncErrorCount = 0;
    /**
     * Makes sure the generic error for an ERROR event without text is posted at most once per run,
     * however many jobs fail that way.
     */
    private boolean syncErrorShown = false;
    /**
     * Pending timeout timer, replaced when a new timer starts and disposed when the sync finishes.
     */
    private Disposable syncTimeout;

    /**
     * Stored hotels, read from the repository on the first prepareHotelName call and then reused
     * for the life of the presenter.
     */
    private List<mdlHotel> hotelList;

    public MainPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        // Disposes every in-flight call and the sync timer. Unlike dispose, clear leaves the
        // composite usable for later additions.
        getCompositeDisposable().clear();
    }

    // -- System information

    /**
     * Asks the server for the current app version. The installed version being current (or
     * newer) gives the green version line; an older installed version gives the red line, and the
     * screen opens the download link when the update is forced. No answer leaves the line hidden.
     */
    public void checkSystemInformation() {
        try {
            mdlBaseRequest request = new mdlBaseRequest();
            mdlUser user = getActiveUser();
            // Without an active user the request goes out with no guide ID set.
            if (user != null) request.setGuideID(user.getLogID());

            // The call both subscribes and observes on io, so onResponse and showSystemInformation
            // run on an io thread rather than the main thread.
            getCompositeDisposable().add(getRepository().GetApplicationSystem(SessionManager.getToken(), request)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new BaseObserver<mdlBaseResponse<mdlApplicationSystem>>() {
                        @Override
                        public void onResponse(mdlBaseResponse<mdlApplicationSystem> response) {
                            // Missing data or an empty table leaves the version line untouched;
                            // only the first row is used.
                            if (response.getData() == null || response.getData().getTable().isEmpty())
                                return;
                            showSystemInformation(response.getData().getTable().get(0));
                        }

                        @Override
                        public void onResponseError(Throwable error) {
                            // Optional information: a server without it leaves the line hidden.
                        }
                    }));
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
        }
    }

    private void showSystemInformation(mdlApplicationSystem applicationSystem) {
        // The view may be gone by the time the response arrives; then nothing is shown.
        if (getView() == null || applicationSystem == null) return;

        mdlApplicationGeneral general = applicationSystem.getGeneral();
        String serverVersion = general.getVersion().trim();
        // A blank server version gives nothing to compare against, so the line stays hidden.
        if (serverVersion.isEmpty()) return;

        String installed = UtilsGeneral.getAppVersionName(getActivity().getApplicationContext());
        String versionLabel = getActivity().getString(R.string.appversion);

        // Example: installed "2.10" against server "2.9" compares 10 with 9 in the second part and
        // returns 1, giving the green line with the installed version. Installed "2.9" against
        // "2.10" returns -1 and gives the red line naming both versions.
        if (compareVersions(installed, serverVersion) >= 0) {
            getView().loadSystemInformationTxt(versionLabel + " " + installed, true, general);
        } else {
            getView().loadSystemInformationTxt(versionLabel + " " + serverVersion + " is available (installed: " + installed + ").", false, general);
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("2.10" is newer than "2.9"); a missing or
     * non-numeric part counts as 0.
     */
    private static int compareVersions(String first, String second) {
        // A null version becomes zero parts, so it compares as equal to "0" or "0.0".
        String[] firstParts = first == null ? new String[0] : first.trim().split("\\.");
        String[] secondParts = second == null ? new String[0] : second.trim().split("\\.");
        // The loop runs to the longer length and pads the shorter side with 0, so "1.2" and
        // "1.2.0" are equal. The first part that differs decides the result.
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int firstNumber = i < firstParts.length ? parseVersionPart(firstParts[i]) : 0;
            int secondNumber = i < secondParts.length ? parseVersionPart(secondParts[i]) : 0;
            if (firstNumber != secondNumber) return firstNumber < secondNumber ? -1 : 1;
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        // Keeps only the leading digits: "3rc1" becomes "3", and "rc2" becomes empty and so counts
        // as 0.
        String digits = part.replaceAll("[^0-9].*$", "");
        try {
            return digits.isEmpty() ? 0 : Integer.parseInt(digits);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // -- Dashboard

    /**
     * Daily and overall sale statistics, each row with its tour image, plus the announcements that
     * are due. The statistics go to the view on the main thread, which the screen needs.
     */
    public void prepareDashboard() {
        // The two statistics calls run in parallel. Each result goes to its own view method, so
        // the order in which they arrive does not matter. The announcements are read synchronously
        // on the caller's thread.
        loadStatistics(StatisticsType.DailySale);
        loadStatistics(StatisticsType.AllSale);
        getNonReadAnnounce();
    }

    private void loadStatistics(final StatisticsType type) {
        try {
            // Each call keeps its type through the captured parameter, so deliverStatistics routes
            // the result to the matching section.
            getCompositeDisposable().add(getRepository().GetStatistics(SessionManager.getToken(), new mdlStatisticsRequest(type))
                    .subscribeOn(Schedulers.io())
                    .map(response -> {
                        // The image lookup reads the database, so it stays on the io thread.
                        if (!response.isError() && response.getData() != null) {
                            // Rows are changed in place, so the image path is already set when the
                            // list reaches the view.
                            for (mdlStatistics row : response.getData().getTable()) {
                                // A null repository gives an empty image path rather than an
                                // exception.
                                row.setImagePath(getRepository() == null ? "" : getRepository().getTourImage(row.getTour()));
                            }
                        }
                        return response;
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseObserver<mdlStatistics.Response>() {
                        @Override
                        public void onResponse(mdlStatistics.Response response) {
                            deliverStatistics(type, response.getData() == null ? new ArrayList<>() : response.getData().getTable());
                        }

                        @Override
                        public void onResponseError(Throwable error) {
                            // An empty list still hides the section's progress.
                            deliverStatistics(type, new ArrayList<>());
                        }
                    }));
        } catch (Exception ex) {
            // Reached when building the chain throws, before any thread switch. runWithUI then
            // delivers the empty list on the UI thread, as the success path does.
            UtilsLog.e(TAG, ex.getMessage());
            if (getView() != null)
                getView().runWithUI(() -> deliverStatistics(type, new ArrayList<>()));
        }
    }

    private void deliverStatistics(StatisticsType type, List<mdlStatistics> list) {
        if (getView() == null) return;
        // Every type other than DailySale, AllSale included, goes to the all-sale section.
        if (type == StatisticsType.DailySale) getView().loadDashboardFromDailySale(list);
        else getView().loadDashboardFromAllSale(list);
    }

    /**
     * Stored announcements that are active, unread and valid now.
     */
    public void getNonReadAnnounce() {
        List<mdlAnnouncement> list;
        try {
            // The current date and time, converted to a number in the full date-time format, is
            // what the repository compares announcement validity against.
            list = getRepository().getNonReadAnnounce(UtilsDate.dateToLong(UtilsDate.getDateTime(), FormatSettings.FullDateTimeFormat));
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
            // A failed read still reaches the view, as an empty list.
            list = new ArrayList<>();
        }
        if (getView() != null)
            getView().loadDashboardFromAnnouncement(list);
    }

    public int getAnnouncementCount() {
        return getRepository().getAnnouncementCount();
    }

    /**
     * Marks the announcement with this record ID as read in the store, so the next
     * getNonReadAnnounce leaves it out.
     */
    public void setIsReadFromAnnouncementId(int recId) {
        getRepository().setAnnouncementIsRead(recId);
    }

    // -- Sale requests

    /**
     * New sale requests of the guide; the section is hidden when there are none or the call fails.
     */
    public void checkSaleRequest() {
        mdlUser user = getActiveUser();
        // Without a signed-in guide there is nothing to ask for, so the section is hidden without
        // a call.
        if (user == null) {
            if (getView() != null) getView().hideSaleRequests();
            return;
        }

        mdlSaleRequestsRequest request = new mdlSaleRequestsRequest();
        request.setGuideID(user.getLogID());
        request.setOnlyNews("Y");

        // The result is observed on io, so prepareHotelName's database read happens off the main
        // thread and the view is called from an io thread.
        getCompositeDisposable().add(getRepository().GetSaleRequests(SessionManager.getToken(), request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<mdlSaleRequests.Response>() {
                    @Override
                    public void onResponse(mdlSaleRequests.Response response) {
                        if (getView() == null) return;
                        // Missing data counts as no requests, which hides the section.
                        List<mdlSaleRequests> list = response.getData() == null ? new ArrayList<>() : response.getData().getTable();
                        if (list.isEmpty()) {
                            getView().hideSaleRequests();
                        } else {
                            getView().loadSaleRequests(prepareHotelName(list));
                        }
                    }

                    @Override
                    public void onResponseError(Throwable error) {
                        if (getView() != null) getView().hideSaleRequests();
                    }
                }));
    }

    /**
     * Fills missing hotel names from the stored hotels; an unknown code is shown as it is.
     */
    private List<mdlSaleRequests> prepareHotelName(List<mdlSaleRequests> list) {
        // Loaded only once, so hotels stored after the first call are not seen by this presenter.
        if (hotelList == null) hotelList = getRepository().getHotelList();
        for (mdlSaleRequests saleRequest : list) {
            // Requests that already carry a hotel name keep it.
            if (!TextUtils.isEmpty(saleRequest.getHotelName())) continue;
            String name = saleRequest.getOtel();
            for (mdlHotel hotel : hotelList) {
                // Codes match case-insensitively and the first matching hotel wins. Hotels with a
                // null code are skipped.
                if (hotel.getOtel() != null && hotel.getOtel().equalsIgnoreCase(saleRequest.getOtel())) {
                    name = hotel.getAdi();
                    break;
                }
            }
            saleRequest.setHotelName(name);
        }
        return list;
    }

    // -- Sync

    /**
     * Starts the reference-data sync once per sign-in. The screen has already shown the loading
     * indicator; it is hidden here when no sync is needed or it cannot start, and otherwise when
     * every job has reported (prepareSyncEvent) or the timeout has passed.
     */
    public void syncWithServer() {
        SejourApplication app = SejourApplication.getInstance();
        // After a completed login sync, the screen's indicator is only hidden and no job is queued
        // again.
        if (app.isDidLoginSyncComplete()) {
            hideLoading();
            return;
        }

        // The flag is checked and set in one locked block, so only one caller starts a run. The
        // counters reset so that this run counts from zero.
        synchronized (syncLock) {
            if (syncRunning) return;
            syncRunning = true;
            syncReportedCount = 0;
            syncErrorCount = 0;
            syncErrorShown = false;
        }

        // When the jobs cannot be queued, the run is undone so a later call can try again.
        if (!app.syncAllJobs()) {
            synchronized (syncLock) {
                syncRunning = false;
            }
            hideLoading();
            // A missing active user gets its own message; any other failure gets the generic one.
            postEvent(getActiveUser() == null ? R.string.err_null_user_active : R.string.err_unknow);
            return;
        }

        // The timer is armed only after the jobs are queued, so a failed start leaves no timer
        // running.
        startSyncTimeout();
    }

    /**
     * Called on the posting (job) thread for each sync job's result. COMPLETED and ERROR both
     * count; the sync ends when the count reaches the number of queued jobs. Job errors are
     * already shown as dialogs by the jobs themselves; an error without any text is reported
     * once here.
     */
    public void prepareSyncEvent(SyncEvent event) {
        // Events without a status, and statuses other than COMPLETED and ERROR, do not count
        // toward the total.
        if (event == null || event.getStatus() == null) return;
        if (event.getStatus() != JobStatus.COMPLETED && event.getStatus() != JobStatus.ERROR) return;

        boolean finished;
        boolean reportError = false;
        synchronized (syncLock) {
            // Events that arrive when no run is active are ignored. This covers events before a
            // start, after a failed start and after the last job has reported.
            if (!syncRunning) return;

            syncReportedCount++;
            if (event.getStatus() == JobStatus.ERROR) {
                syncErrorCount++;
                // Errors that carry text are left to the job's own dialog; only an error without
                // text triggers the generic message.
                if (TextUtils.isEmpty(event.getErrorMessage()) && !syncErrorShown) {
                    syncErrorShown = true;
                    reportError = true;
                }
            }
            UtilsLog.i(TAG, "Sync " + event.getSyncName() + " " + event.getStatus().name()
                    + " (" + syncReportedCount + "/" + SejourApplication.getInstance().getTotalSynCount() + ")");

            // Example: with 8 queued jobs, the eighth counted event sets finished and clears the
            // flag, so a late ninth event is dropped by the running check above.
            finished = syncReportedCount >= SejourApplication.getInstance().getTotalSynCount();
            if (finished) syncRunning = false;
        }

        // Both calls happen outside the lock, so no view or event work runs while the lock is
        // held.
        if (reportError) postEvent(R.string.err_unknow);
        if (finished) finishSync();
    }

    private void finishSync() {
        // The pending timer is no longer needed once every job has reported.
        if (syncTimeout != null) syncTimeout.dispose();

        SejourApplication app = SejourApplication.getInstance();
        // Marks the login sync as done, so the next syncWithServer call only hides the indicator.
        app.setDidLoginSyncComplete(true);
        // The sync replaced the stored mobile parameters.
        try {
            // A failure here is only logged and does not stop the screen from being told that the
            // sync finished.
            getMobileParams(true);
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
        }

        hideLoading();
        // The view is called on the thread that delivered the last event.
        if (getView() != null) getView().syncIsCompleted();

        // Statistics images and announcements may have arrived with the sync.
        if (getRepository() != null) prepareDashboard();
    }

    private void startSyncTimeout() {
        // Disposing the old timer first keeps at most one timer per presenter.
        if (syncTimeout != null) syncTimeout.dispose();
        // Fires once, after the timeout, on a computation thread.
        syncTimeout = Completable.timer(SYNC_TIMEOUT_SECONDS, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe(() -> {
                    boolean running;
                    synchronized (syncLock) {
                        // The flag is read under the lock. If the last job has already reported,
                        // finishSync has already hidden the indicator.
                        running = syncRunning;
                    }
                    // The sync keeps counting; only the indicator is released.
                    if (running) hideLoading();
                });
        // Added to the composite so that onDestroy cancels it too.
        getCompositeDisposable().add(syncTimeout);
    }

    private mdlUser getActiveUser() {
        // Null when there is no session manager or no active user.
        return getSessionManager() == null ? null : getSessionManager().getActiveUser();
    }
}
