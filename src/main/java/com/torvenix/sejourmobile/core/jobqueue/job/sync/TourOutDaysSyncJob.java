/*
 * Downloads tour out-days and replaces the locally stored mdlTourOutDays rows with them. onRun
 * calls GetTourOutDays synchronously with the session token, clears the table, saves every
 * returned row and posts a COMPLETED SyncEvent with the elapsed time. A missing REST service, a
 * response error flag or a caught exception instead yields an ERROR event and an error message.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDays;
import com.torvenix.sejourmobile.core.data.model.mdlTourOutDaysRequest;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

import java.util.Calendar;

public class TourOutDaysSyncJob extends BaseSyncJob {

    @Override
    public void onRun() throws Throwable {

        // Captured first, so the process time covers the request, the delete and all saves.
        Calendar startCal = Calendar.getInstance();

        RestApiService restApiService = getRestService();

        if(restApiService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        // The request passed with the session token; its tour field is the only one set here.
        mdlTourOutDaysRequest request = new mdlTourOutDaysRequest();
        request.setTour("");

        // A blocking call on the job thread; exceptions raised here are not caught by the try
        // below.
        mdlTourOutDays.Response response =
                restApiService.getRestInterface().GetTourOutDays(
                        SessionManager.getToken(), request
                ).execute().body();

        try {
            if(response.isError()) {
                //message send to UI
                postEvent(new SyncEvent(JobStatus.ERROR)
                        .setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            // All existing rows go before the new ones are saved, so the table ends up holding
            // just this response's rows.
            new Delete().from(mdlTourOutDays.class).execute();

            for(mdlTourOutDays item : response.getData().getTable()) {
                item.save();
            }

            String processTime = calculateDeifference(startCal, Calendar.getInstance());

            //message send to UI
            postEvent(new SyncEvent(JobStatus.COMPLETED, "Process time: " + processTime));

        } catch (Exception ex) {
            // This path sends an error message and posts an ERROR SyncEvent to the UI.
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
