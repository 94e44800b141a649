/*
 * Local stand-in for Google Play services GCM Network Manager (com.google.android.gms.gcm,
 * play-services-gcm, not served by any registry), written for this project from what
 * android-priority-jobqueue 2.0.1 (GcmJobSchedulerService, GcmScheduler) and the app's
 * MyGcmJobService reference (read with javap).
 * Plain stand-in: schedule() keeps the tasks in a list (a later task with the same tag and service
 * replaces the earlier one) and the cancel calls remove them; nothing runs them.
 * Read-back: getScheduledTasks(); clear().
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private static GcmNetworkManager instance;

    private final List<Task> scheduled = new ArrayList<>();

    private GcmNetworkManager() {
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        if (instance == null) instance = new GcmNetworkManager();
        return instance;
    }

    /**
     * An earlier task with the same tag and service is always dropped here; Play services replaces
     * it only when the new task was built with setUpdateCurrent(true).
     */
    public synchronized void schedule(Task task) {
        if (task == null) throw new IllegalArgumentException("task is null");
        removeMatching(task.getTag(), task.getServiceName());
        scheduled.add(task);
    }

    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        if (tag == null || service == null) return;
        removeMatching(tag, service.getName());
    }

    public synchronized void cancelAllTasks(Class<? extends GcmTaskService> service) {
        if (service == null) return;
        removeMatching(null, service.getName());
    }

    /** The tasks scheduled and not cancelled, oldest first. */
    public synchronized List<Task> getScheduledTasks() {
        return new ArrayList<>(scheduled);
    }

    public synchronized void clear() {
        scheduled.clear();
    }

    private void removeMatching(String tag, String serviceName) {
        for (Iterator<Task> it = scheduled.iterator(); it.hasNext(); ) {
            Task t = it.next();
            boolean sameService = serviceName == null ? t.getServiceName() == null : serviceName.equals(t.getServiceName());
            boolean sameTag = tag == null || tag.equals(t.getTag());
            if (sameService && sameTag) it.remove();
        }
    }
}
