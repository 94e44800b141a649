/*
 * Lets the framework JobScheduler wake the app and run queued jobs, using the JobManager held by
 * the application instance.
 */
package com.torvenix.sejourmobile.core.jobqueue;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.torvenix.sejourmobile.core.SejourApplication;

public class MyJobService extends FrameworkJobSchedulerService {

    @Override
    protected JobManager getJobManager() {
        return SejourApplication.getInstance().getJobManager();
    }
}
