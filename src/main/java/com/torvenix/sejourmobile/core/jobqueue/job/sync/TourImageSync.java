/*
 * Sync job whose run only checks for a REST service and, when none exists, posts an ERROR sync
 * event and sends an error message.
 */
package com.torvenix.sejourmobile.core.jobqueue.job.sync;

import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.jobqueue.BaseSyncJob;

public class TourImageSync extends BaseSyncJob {
    @Override
    public void onRun() {
        if(getRestService() == null) {
            postEvent(new SyncEvent(JobStatus.ERROR));
            sendErrorMessage("RestService is not created");
            return;
        }
    }
}
