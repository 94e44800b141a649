/*
 * Downloads the sejour params with a plain base request, writes each row's MobBiletLogo base64
 * image to a file named MobBiletLogo.png, and replaces the stored mdlSejourParam rows. It posts
 * COMPLETED with the elapsed time. A missing service, a server error or an exception while storing
 * posts ERROR with a dialog message.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlSejourParam;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsImage;

import java.util.Calendar;

public class SejourParamsSyncJob extends BaseSyncJob {
    @Override
    public void onRun() throws Throwable {
        Calendar startTime = Calendar.getInstance();
        RestApiService restService = getRestService();
        if (restService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlBaseRequest request = new mdlBaseRequest();
        // The synchronous request is outside the try, so its exceptions go to the queue's retry
        // instead of the catch.
        mdlSejourParam.Response response = restService.getRestInterface().GetSejourParams(SessionManager.getToken(), request).execute().body();
        try {
            if (response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            // Old rows are removed before any logo is written or row saved.
            new Delete().from(mdlSejourParam.class).execute();

            for (mdlSejourParam param : response.getData().getTable()) {
                // Every row writes the same file name, so with several rows the last row's logo is
                // the file left. If this call throws, that row is not saved and the catch ends the
                // run.
                UtilsImage.saveBase64(getApplicationContext(), param.getMobBiletLogo(), "MobBiletLogo.png", true);
                param.save();
            }

            String elapsedTime = "Process time: " + calculateDeifference(startTime, Calendar.getInstance());
            postEvent(new SyncEvent(JobStatus.COMPLETED, elapsedTime));
        } catch (Exception ex) {
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
