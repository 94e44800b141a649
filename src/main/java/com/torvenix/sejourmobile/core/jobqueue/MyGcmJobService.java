/*
 * Lets the GCM-based scheduler wake the app and run queued jobs, using the JobManager held by the
 * application instance.
 */
package com.torvenix.sejourmobile.core.jobqueue;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.torvenix.sejourmobile.core.SejourApplication;

public class MyGcmJobService extends GcmJobSchedulerService {
    @Override
    protected JobManager getJobManager() {
        return SejourApplication.getInstance().getJobManager();
    }
}
