/*
 * Local stand-in for Google Play services GCM Network Manager (com.google.android.gms.gcm,
 * play-services-gcm, not served by any registry), written for this project from what
 * android-priority-jobqueue 2.0.1 (GcmJobSchedulerService, GcmScheduler) and the app's
 * MyGcmJobService reference (read with javap).
 * What a task run gets: its tag and extras.
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public class TaskParams {

    private final String tag;
    private final Bundle extras;

    public TaskParams(String tag) {
        this(tag, null);
    }

    public TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }

    public String getTag() { return tag; }

    public Bundle getExtras() { return extras; }
}
