/*
 * Local stand-in for Google Play services GCM Network Manager (com.google.android.gms.gcm,
 * play-services-gcm, not served by any registry), written for this project from what
 * android-priority-jobqueue 2.0.1 (GcmJobSchedulerService, GcmScheduler) and the app's
 * MyGcmJobService reference (read with javap).
 * The service a task runs in. Plain Service: nothing here starts tasks (see GcmNetworkManager).
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {

    /** Runs one task; returns GcmNetworkManager.RESULT_SUCCESS / RESULT_RESCHEDULE / RESULT_FAILURE. */
    public abstract int onRunTask(TaskParams params);

    /** Called when scheduled tasks were dropped (e.g. after an update) and must be scheduled again. */
    public void onInitializeTasks() {
    }

    /**
     * Gives no binder, so no task reaches onRunTask; Play services binds here to deliver tasks.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
