package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;
import com.torvenix.sejourmobile.core.network.RestApiService;

/**
 * Replaces the stored hotel list with the server's list for one sync log ID. Each hotel's SatBolge
 * is set from its TrfBolge or its Bolge value, depending on the UseTrfBolge flag in
 * mdlMobileParams. COMPLETED is posted after the try block, so every failure path inside it must
 * return first. Server errors and handling errors both post ERROR and show a dialog message.
 */
public class HotelSyncJob extends BaseSyncJob {
    private int logID;

    public HotelSyncJob(int logID) {
        this.logID = logID;
    }

    @Override
    public void onRun() throws Throwable {
        RestApiService restService = getRestService();
        if (restService == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            return;
        }

        mdlSyncRequest syncRequest = new mdlSyncRequest("", logID);
        // The synchronous request is outside the try, so its exceptions go to the queue's retry
        // instead of the catch.
        mdlHotel.Response response = restService.getRestInterface()
                .GetHotel(SessionManager.getToken(), syncRequest)
                .execute().body();

        try {
            if (response.isError()) {
                postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(response.getErrorMsg()));
                sendErrorMessage(response.getErrorMsg());
                return;
            }

            new Delete().from(mdlHotel.class).execute();

            // Reads the params that MobileParamsSyncJob stores. If that table is still empty, the
            // default "N" below is kept.
            mdlMobileParams mobParam = new Select()
                    .from(mdlMobileParams.class)
                    .executeSingle();

            String useTrfBolge = "N";
            if(mobParam != null) {
                // If the stored flag is null, equalsIgnoreCase below throws, and the catch reports
                // ERROR.
                useTrfBolge = mobParam.getUseTrfBolge();
            }

            for (mdlHotel model : response.getData().getTable()) {

                // The match ignores case, so "y" also selects TrfBolge. Any other value, including
                // "N", falls back to Bolge.
                if(useTrfBolge.equalsIgnoreCase("Y")) {
                    model.setSatBolge(model.getTrfBolge());
                }
                else {
                    model.setSatBolge(model.getBolge());
                }

                model.save();
            }
        } catch (Exception ex ) {
            postEvent(new SyncEvent(JobStatus.ERROR).setErrorMessage(TAG + " : " + ex.getMessage()));
            sendErrorMessage(TAG + " : " + ex.getMessage());
            // Needed so the COMPLETED event after the try is not posted as well.
            return;
        }

        postEvent(new SyncEvent(JobStatus.COMPLETED));
    }
}
