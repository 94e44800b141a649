/*
 * Local stand-in for Google Play services GCM Network Manager (com.google.android.gms.gcm,
 * play-services-gcm, not served by any registry), written for this project from what
 * android-priority-jobqueue 2.0.1 (GcmJobSchedulerService, GcmScheduler) and the app's
 * MyGcmJobService reference (read with javap).
 * A scheduled task: the service to run it, its tag, extras, required network and persistence.
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public abstract class Task {

    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    private final String serviceName;
    private final String tag;
    private final Bundle extras;
    private final int requiredNetwork;
    private final boolean persisted;

    Task(String serviceName, String tag, Bundle extras, int requiredNetwork, boolean persisted) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.extras = extras;
        this.requiredNetwork = requiredNetwork;
        this.persisted = persisted;
    }

    public String getServiceName() { return serviceName; }

    public String getTag() { return tag; }

    public Bundle getExtras() { return extras; }

    public int getRequiredNetwork() { return requiredNetwork; }

    public boolean isPersisted() { return persisted; }
}
