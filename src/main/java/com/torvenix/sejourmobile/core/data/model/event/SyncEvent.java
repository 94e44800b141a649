/*
 * Extends a job status with the sending job's name and a free-text message. Because it is a
 * JobEvent, subscribers to JobEvent also receive it, while subscribers to SyncEvent get only
 * these.
 */
package com.torvenix.sejourmobile.core.data.model.event;

import com.torvenix.sejourmobile.core.data.model.JobStatus;

/**
 * Result of one sync job. syncName is the job's class name, set by BaseSyncJob.postEvent; message
 * holds the elapsed "Process time: ..." text.
 */
public class SyncEvent extends JobEvent {
    private String syncName;
    private String message;

    /**
     * With this constructor, message stays null.
     */
    public SyncEvent(JobStatus status) {
        super(status);
    }

    public SyncEvent(JobStatus status, String message) {
        super(status);
        this.message = message;
    }

    /**
     * Covariant, so a chained call still reaches BaseSyncJob.postEvent(SyncEvent).
     */
    @Override
    public SyncEvent setErrorMessage(String errorMessage) {
        super.setErrorMessage(errorMessage);
        return this;
    }

    public String getSyncName() {
        return syncName;
    }

    /**
     * Returns this for chaining, as the overridden setErrorMessage does; syncName stays null until
     * this is called.
     */
    public SyncEvent setSyncName(String syncName) {
        this.syncName = syncName;
        return this;
    }

    public String getMessage() {
        return message;
    }
}
