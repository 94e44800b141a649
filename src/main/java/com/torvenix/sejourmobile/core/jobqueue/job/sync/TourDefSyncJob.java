/*
 * Replaces all stored mdlTourDef rows with the server's tours for one sync log ID, logs the count
 * and posts COMPLETED with the elapsed time. When the service is missing, it also writes an error
 * log line before posting ERROR and showing a dialog message. Server errors and storage exceptions
 * are reported the same way. Request failures leave onRun for the queue's retry.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsLog;

import java.util.Calendar;

public class TourDefSyncJob extends BaseSyncJob {
    private int logID;

    public TourDefSyncJob(int logID) {
        this.logID = logID;
    }

    @Override
    public void onRun() throws Throwable {
        Calendar startTime = Calendar.getInstance();
        RestApiService restService = getRestService();
        if (restService == null) {
            // Logged under TAG so the failure appears in the log even if no one is listening on
            // the bus.
            UtilsLog.e(TAG, "RestService is null");
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlSyncRequest request = new mdlSyncRequest("", logID);
        // execute() is synchronous and outside the try, so an IOException here goes to BaseJob's
        // backoff retry.
        mdlTourDef.Response response = restService.getRestInterface().GetTours(SessionManager.getToken(), request).execute().body();
        try {
            if (response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            // The delete and the saves are separate statements, so an exception in the loop leaves
            // only the tours saved before it.
            new Delete().from(mdlTourDef.class).execute();

            for (mdlTourDef model : response.getData().getTable()) {
                model.save();
            }

            // The count is the size of the response list, e.g. 12 tours log "Total sync. TourDef
            // count: 12".
            setLog("Total sync. TourDef count: " + response.getData().getTable().size() );

            String elapsedTime = "Process time: " + calculateDeifference(startTime, Calendar.getInstance());
            postEvent(new SyncEvent(JobStatus.COMPLETED, elapsedTime));
        } catch (Exception ex) {
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
