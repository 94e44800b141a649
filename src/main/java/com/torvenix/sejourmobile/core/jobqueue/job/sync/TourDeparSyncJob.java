/*
 * Replaces all stored mdlTourDepar rows with the server's list for one sync log ID, logs the count
 * and posts COMPLETED with the elapsed time. A missing service is logged as an error and reported
 * as ERROR with a dialog message. Server errors and storage exceptions are reported the same way.
 * A failure of the request itself leaves onRun for the queue's retry.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourDepar;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsLog;

import java.util.Calendar;

public class TourDeparSyncJob extends BaseSyncJob {
    private int logID;

    public TourDeparSyncJob(int logID) {
        this.logID = logID;
    }

    @Override
    public void onRun() throws Throwable {
        Calendar startTime = Calendar.getInstance();
        RestApiService restService = getRestService();
        if (restService == null) {
            UtilsLog.e(TAG, "RestService is null");
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlSyncRequest request = new mdlSyncRequest("", logID);
        // The synchronous call is outside the try, so its exceptions are retried by the queue
        // rather than caught below.
        mdlTourDepar.Response response = restService.getRestInterface().GetTourDepar(SessionManager.getToken(), request).execute().body();
        try {
            if (response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            // Every old row is deleted before the first save, with no transaction around the two
            // steps.
            new Delete().from(mdlTourDepar.class).execute();

            for (mdlTourDepar model : response.getData().getTable()) {
                model.save();
            }
            // Logged after all saves succeed; an exception in the loop skips this line and goes to
            // the catch.
            setLog("Total sync. TourDepar count: " + response.getData().getTable().size());

            String elapsedTime = "Process time: " + calculateDeifference(startTime, Calendar.getInstance());
            postEvent(new SyncEvent(JobStatus.COMPLETED, elapsedTime));
        } catch (Exception ex) {
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
