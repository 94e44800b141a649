/*
 * Base class for the sync jobs. Each subclass gets job parameters with priority 1 that need a
 * network connection and are persisted. It builds its REST service from the web service URL in the
 * first stored mdlSystemParams row. It reports progress as SyncEvents tagged with its own class
 * name. A subclass calls getRestService in onRun, calls the server, then calls postEvent with
 * COMPLETED or ERROR, optionally adding the elapsed text from calculateDeifference.
 */
package com.torvenix.sejourmobile.core.jobqueue;

import com.activeandroid.query.Select;
import com.birbit.android.jobqueue.Params;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlSystemParams;
import com.torvenix.sejourmobile.core.data.repository.SyncRepositoryImpl;
import com.torvenix.sejourmobile.core.jobqueue.job.BaseJob;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsLog;

import java.util.Calendar;

public class BaseSyncJob extends BaseJob {
    protected BaseSyncJob() {
        // requireNetwork holds the job until a connection is available, and persist keeps it
        // queued across app restarts, so the job's fields are stored with it.
        super(new Params(1)
                .requireNetwork()
                .persist());
    }

    protected RestApiService getRestService() {
        // Only the first mdlSystemParams row is read, and only its web service URL is used.
        mdlSystemParams sysParam = new Select()
                .from(mdlSystemParams.class)
                .executeSingle();

        return new RestApiService(getApplicationContext(), sysParam.getWebServiceURL());
    }

    /**
     * A sync repository over a new service, or null when no service could be built.
     */
    protected SyncRepositoryImpl getRepository() {
        RestApiService restService = getRestService();
        if (restService == null) {
            return null;
        }
        return new SyncRepositoryImpl(restService);
    }

    protected void postEvent(SyncEvent event) {
        // getClass() gives the concrete subclass, so an event from CurrencySyncJob carries the
        // name "CurrencySyncJob".
        String syncName = getClass().getSimpleName();

        // The base postEvent logs any error text, records the status and posts to GlobalBus; it
        // receives the event returned by setSyncName.
        super.postEvent(event.setSyncName(syncName));

        UtilsLog.i("SyncLog", "Sync: " + syncName + " Status: " + event.getStatus().name());

    }

    /**
     * Integer division truncates each part. For example, a start at 10:00:00.000 and an end at
     * 10:02:05.000 give diff 125000, so the text is "2 Minutes 125 Seconds 125000Milliseconds".
     */
    protected String calculateDeifference(Calendar startTime, Calendar endTime) {
        long first = startTime.getTimeInMillis();
        long last = endTime.getTimeInMillis();
        long diff = last - first;

        // Each part is the whole elapsed time in its own unit
        long minDiff = diff / (1000 * 60);
        long secDiff = diff / 1000;
        return minDiff + " Minutes " + secDiff + " Seconds " + diff + "Milliseconds";
    }
}
