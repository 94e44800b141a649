/*
 * Fetches the region tour list with a blocking call, stores its table on the application instance
 * and reports the outcome as a SyncEvent, including the elapsed time on success.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlRegionTourListResponse;
import com.torvenix.sejourmobile.core.data.repository.SyncRepositoryImpl;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;

import java.util.Calendar;

public class RegionTourSyncJob extends BaseSyncJob {

    private int logID;

    public RegionTourSyncJob(int pLogID) {
        logID = pLogID;
    }

    @Override
    public void onRun() throws Throwable {
        // Taken first, so the reported time covers the repository lookup and the request.
        Calendar startCal = Calendar.getInstance();

        SyncRepositoryImpl repository = getRepository();
        // With no repository no request can be made, so the job ends with an ERROR event and an
        // error message.
        if (repository == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        // Runs outside the try block, so exceptions from execute() propagate out of onRun; a null
        // body instead fails on isError() inside the try and is caught.
        mdlRegionTourListResponse response = repository.GetRegionTourList(SessionManager.getToken(),
                new mdlBaseRequest()).execute().body();

        try {
            if (response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                return;
            }

            // Reached only when the server reports no error.
            SejourApplication.getInstance().setRegionTourList(response.getData().getTable());

            Calendar finishCal = Calendar.getInstance();
            String processTime = "Process time: " + calculateDeifference(startCal, finishCal);
            postEvent(new SyncEvent(JobStatus.COMPLETED, processTime));

        } catch (Exception ex) {
            // A caught failure shows a dialog, posts an ERROR status and is not retried.
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
