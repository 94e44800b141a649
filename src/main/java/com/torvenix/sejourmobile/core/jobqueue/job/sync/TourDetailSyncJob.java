/*
 * Replaces all stored mdlTourDetail rows with the server's list for one sync log ID, running the
 * delete and every save in one database transaction. Here the network call is inside the try, and
 * onRun declares no throws. So a request failure posts ERROR and shows a dialog message instead of
 * leaving onRun for the queue's retry. A server-reported error posts only the ERROR event.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

import java.util.Calendar;

public class TourDetailSyncJob extends BaseSyncJob {
    private int logID;

    public TourDetailSyncJob(int logID) {
        this.logID = logID;
    }

    @Override
    public void onRun() {
        Calendar startTime = Calendar.getInstance();
        RestApiService restService = getRestService();
        if (restService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlSyncRequest request = new mdlSyncRequest("", logID);
        // Because the request is inside this try, an IOException from execute() is reported here
        // and the job finishes instead of being retried.
        try {
            setLog("TourDetailSyncJob is working ");

            mdlTourDetail.Response response = restService.getRestInterface()
                    .GetTourDetails(SessionManager.getToken(), request)
                    .execute().body();

            if(response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                return;
            }

            // The delete and all saves share one transaction. They commit together only if every
            // save succeeds, and the finally block ends it either way.
            ActiveAndroid.beginTransaction();
            try {
                new Delete().from(mdlTourDetail.class).execute();
                for (mdlTourDetail model : response.getData().getTable()) {
                    model.save();
                }
                // If any save throws, this is skipped and the delete is rolled back too, so the
                // previous rows remain and the outer catch posts ERROR.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }

            // Runs only after a committed transaction; the count is the response list's size.
            setLog("Total sync. TourDetail count: " + response.getData().getTable().size() );

            String elapsedTime = "Process time: " + calculateDeifference(startTime, Calendar.getInstance());
            postEvent(new SyncEvent(JobStatus.COMPLETED, elapsedTime));
        } catch (Exception ex) {
            // The literal prefix matches TAG for this class, since TAG is the simple class name.
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage("TourDetailSyncJob : " + ex.getMessage()));
            sendErrorMessage("TourDetailSyncJob : " + ex.getMessage());
        }
    }
}
