/*
 * Downloads tour packages and replaces the local mdlTourPackage table with them. onRun makes a
 * blocking GetTourPackages call with the session token, deletes the stored packages, saves each
 * returned row, then posts a COMPLETED SyncEvent with the elapsed time. A missing REST service, a
 * response error flag or a caught exception ends in an ERROR event plus an error message.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourPackage;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

import java.util.Calendar;

public class TourPkgSync extends BaseSyncJob {
    @Override
    public void onRun() throws Throwable {
        Calendar startCal = Calendar.getInstance();

        RestApiService restApiService = getRestService();

        if(restApiService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        // Sent as a fresh mdlBaseRequest with no sender set, unlike the operator sync; a failure
        // in execute() escapes onRun.
        mdlTourPackage.Response response = restApiService.getRestInterface().GetTourPackages(
                SessionManager.getToken(), new mdlBaseRequest()
        ).execute().body();

        try {
            // A null response body throws here and is reported by the catch.
            if(response.isError()) {
                //message send to UI
                postEvent(new SyncEvent(JobStatus.ERROR)
                        .setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            // Deleting first means an exception during saving leaves a partly filled table.
            new Delete().from(mdlTourPackage.class).execute();

            for(mdlTourPackage item : response.getData().getTable()) {
                item.save();
            }

            String processTime = calculateDeifference(startCal, Calendar.getInstance());

            //message send to UI
            postEvent(new SyncEvent(JobStatus.COMPLETED, "Process time: " + processTime));

        } catch (Exception ex) {
            // This path sends an error message and posts an ERROR SyncEvent.
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
