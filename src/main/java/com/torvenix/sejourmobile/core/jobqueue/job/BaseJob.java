/*
 * Common base for queued jobs. Its lifecycle hooks are empty, so a subclass overrides only what it
 * needs, usually onRun. A throwable that escapes onRun is retried with exponential backoff.
 * Results go out on GlobalBus as JobEvents, and messages for the user go out as DialogEvents.
 * postEvent logs any error text and keeps the status of the last event posted.
 */
package com.torvenix.sejourmobile.core.jobqueue.job;

import android.text.TextUtils;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.data.model.JobStatus;
import com.torvenix.sejourmobile.core.data.model.event.DialogEvent;
import com.torvenix.sejourmobile.core.data.model.event.JobEvent;
import com.torvenix.sejourmobile.core.util.UtilsLog;

public class BaseJob extends Job {
    /**
     * Set per instance from getClass(), so each subclass logs under its own simple class name.
     */
    protected final String TAG = getClass().getSimpleName();
    private JobStatus status;

    protected BaseJob(Params params) {
        super(params);
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {

    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // The first delay is 1000 ms and grows with runCount on each later attempt.
        return RetryConstraint.createExponentialBackoff(runCount, 1000);
    }

    public String getJobIdText() {
        return "Job ID: " + getId();
    }

    public void postEvent(JobStatus status) {
        postEvent(new JobEvent(status));
    }

    public void postEvent(JobEvent event) {
        if (!TextUtils.isEmpty(event.getErrorMessage())) {
            UtilsLog.e(TAG, event.getErrorMessage());
        }
        // Each post overwrites this, so only the latest status is kept.
        this.status = event.getStatus();
        GlobalBus.getBus().post(event);
    }

    public void setLog(String message) {
        UtilsLog.i(TAG, message);
    }

    public void sendErrorMessage(String message) {
        GlobalBus.getBus().post(new DialogEvent(message));
    }
}
