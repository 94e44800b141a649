/*
 * Carries a JobStatus plus an optional error text. The error text stays null unless
 * setErrorMessage is called. That setter returns the same object, so an event can be built and
 * posted in one expression.
 */
package com.torvenix.sejourmobile.core.data.model.event;

import com.torvenix.sejourmobile.core.data.model.JobStatus;

/**
 * Status of a background job. It does not extend BaseEvent, so a BaseEvent subscriber never
 * receives job events.
 */
public class JobEvent {
    private JobStatus status;
    private String errorMessage;

    public JobEvent(JobStatus status) {
        this.status = status;
    }

    public JobStatus getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public JobEvent setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }
}
