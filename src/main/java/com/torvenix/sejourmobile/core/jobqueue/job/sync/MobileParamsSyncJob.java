/*
 * Replaces the stored mobile params with the server's rows for one sync log ID and posts COMPLETED
 * with the elapsed time. HotelSyncJob reads the first of these rows for its UseTrfBolge flag, so
 * hotels synced before this job stores them get the default. A missing service, a server error or
 * a storage exception posts ERROR and shows a dialog message.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

import java.util.Calendar;

public class MobileParamsSyncJob extends BaseSyncJob {
    private int logID;

    public MobileParamsSyncJob(int logID) {
        this.logID = logID;
    }

    @Override
    public void onRun() throws Throwable {
        Calendar startTime = Calendar.getInstance();

        RestApiService restService = getRestService();
        if (restService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlSyncRequest request = new mdlSyncRequest("", logID);
        // The synchronous request is outside the try, so its exceptions leave onRun for the
        // queue's retry.
        mdlMobileParams.Response response = restService.getRestInterface()
                .GetMobileParams(SessionManager.getToken(), request)
                .execute().body();

        try {
            if(response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            new Delete().from(mdlMobileParams.class).execute();

            // Every returned row is saved, though HotelSyncJob uses only the first one its select
            // returns.
            for (mdlMobileParams model : response.getData().getTable()) {
                model.save();
            }

            // The elapsed time runs from the first line of onRun to the last save.
            String elapsedTime = "Process time: " + calculateDeifference(startTime, Calendar.getInstance());
            postEvent(new SyncEvent(JobStatus.COMPLETED, elapsedTime));

        } catch (Exception ex ) {
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
