/*
 * Fetches the tour currencies for one sync log ID and keeps them in memory on the application
 * object rather than in the database. It then posts COMPLETED with the elapsed time, or ERROR. A
 * server-reported error ends the run with only the event. An exception while handling the response
 * also shows a dialog message.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlCurrencyResponse;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

import java.util.Calendar;

public class CurrencySyncJob extends BaseSyncJob {
    /**
     * Sent with the request; as a field it is persisted with the job.
     */
    private int logID;

    public CurrencySyncJob(int logID) {
        this.logID = logID;
    }

    @Override
    public void onRun() throws Throwable {
        Calendar startTime = Calendar.getInstance();

        RestApiService restService = getRestService();
        if (restService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            return;
        }

        // The first argument is null here, while the other sync jobs pass an empty string.
        mdlSyncRequest syncRequest = new mdlSyncRequest(null, logID);

        // execute() runs the call synchronously on the job's thread. An exception it throws is
        // outside the try below, so it leaves onRun and BaseJob's backoff retry applies.
        mdlCurrencyResponse.Response response = restService.getRestInterface()
                .GetTourCurrencies(SessionManager.getToken(), syncRequest)
                .execute().body();

        try {
            if (response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                return;
            }

            setLog("Total sync. Currency count: " + response.getData().getTable().size() );
            // Replaces the list the application holds; no database rows are touched.
            SejourApplication.getInstance().setCurrencyList(response.getData().getTable());

            // startTime was taken before the service was built, so the time covers the request as
            // well as the handling.
            String elapsedTime = "Process time: " + calculateDeifference(startTime, Calendar.getInstance());
            postEvent(new SyncEvent(JobStatus.COMPLETED, elapsedTime));
        } catch (Exception ex) {
            // This path shows a message and posts an ERROR SyncEvent.
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
