/*
 * Downloads the currency table with a plain base request and replaces every stored mdlCurrency row
 * with the result. It posts COMPLETED without timing. It posts ERROR and shows a dialog message
 * when the service is missing or handling the response throws. A server-reported error posts only
 * the ERROR event.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlBaseRequest;
import com.torvenix.sejourmobile.core.data.model.mdlCurrency;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

public class GeneralParamsSyncJob extends BaseSyncJob {

    @Override
    public void onRun() throws Throwable {
        RestApiService restService = getRestService();
        if (restService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }

        mdlBaseRequest request = new mdlBaseRequest();
        // The synchronous call is outside the try, so a request failure escapes onRun to the
        // queue's retry.
        mdlCurrency.Response response = restService.getRestInterface()
                .GetCurrencies(SessionManager.getToken(), request)
                .execute().body();

        try {
            if(response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                return;
            }

            // The delete and the saves run as separate statements. An exception during the loop
            // leaves the table holding only the models saved before it.
            new Delete().from(mdlCurrency.class).execute();

            for (mdlCurrency model : response.getData().getTable()) {
                model.save();
            }

            postEvent(new SyncEvent(JobStatus.COMPLETED));
        } catch (Exception ex) {
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
        }
    }
}
