/*
 * Replaces all stored mdlInHouseCustomer rows with the server's list for one sync log ID, logs the
 * count and posts COMPLETED with the elapsed time. A missing service, a server-reported error and
 * an exception while storing each post ERROR and show a dialog message. A failure of the request
 * itself leaves onRun and goes to the queue's retry.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

import java.util.Calendar;

public class InHouseSyncJob extends BaseSyncJob {
    private int logID;

    public InHouseSyncJob(int logID) {
        this.logID = logID;
    }

    @Override
    public void onRun() throws Throwable {
        // Taken before the service is built, so the reported time covers the request, the delete
        // and all saves.
        Calendar startTime = Calendar.getInstance();
        RestApiService restService = getRestService();
        if (restService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlSyncRequest request = new mdlSyncRequest("", logID);
        mdlInHouseCustomer.Response response = restService.getRestInterface()
                .GetInHouseCustomers(SessionManager.getToken(), request)
                .execute().body();

        try {
            if (response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            // The delete runs first, so an empty list in the response leaves no customers stored.
            new Delete().from(mdlInHouseCustomer.class).execute();

            for (mdlInHouseCustomer model : response.getData().getTable()) {
                model.save();
            }

            // The count is the size of the response list. For example, 40 customers log "Total
            // sync. InHouse count: 40".
            setLog("Total sync. InHouse count: " + response.getData().getTable().size() );

            String elapsedTime = "Process time: " + calculateDeifference(startTime, Calendar.getInstance());
            postEvent(new SyncEvent(JobStatus.COMPLETED, elapsedTime));
        } catch (Exception ex ) {
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }

    }
}
