/*
 * Downloads the tour operator list and replaces the locally stored operators with it. onRun calls
 * GetTourOperators synchronously with the session token, deletes all mdlTourOperator rows, saves
 * each returned row, then posts a COMPLETED SyncEvent with the elapsed time. A missing REST
 * service, a response error flag or a caught exception instead yields an ERROR event plus an error
 * message.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlTourOperator;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

import java.util.Calendar;

public class TourOperatorSyncJob extends BaseSyncJob {
    @Override
    public void onRun() throws Throwable {

        // Taken before the service check, so the reported time spans the request and the saves.
        Calendar startCal = Calendar.getInstance();

        RestApiService restApiService = getRestService();

        if(restApiService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlBaseRequest baseRequest = new mdlBaseRequest();
        baseRequest.setSender("SejourMobile");

        // execute() blocks until the reply arrives; anything it throws is outside the try block
        // and propagates out of onRun.
        mdlTourOperator.Response response =
                restApiService.getRestInterface().GetTourOperators(
                        SessionManager.getToken(), baseRequest
                ).execute().body();

        try {
            // A null body makes this call throw, and the catch below reports that as an ERROR
            // event.
            if(response.isError()) {
                //message send to UI
                postEvent(new SyncEvent(JobStatus.ERROR)
                        .setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            // This runs before any save, so an exception in the loop leaves only the rows saved so
            // far.
            new Delete().from(mdlTourOperator.class).execute();

            for(mdlTourOperator item : response.getData().getTable()) {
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
