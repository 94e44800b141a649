/*
 * Local stand-in for Google Play services GCM Network Manager (com.google.android.gms.gcm,
 * play-services-gcm, not served by any registry), written for this project from what
 * android-priority-jobqueue 2.0.1 (GcmJobSchedulerService, GcmScheduler) and the app's
 * MyGcmJobService reference (read with javap).
 * A task run once inside an execution window (seconds from now).
 */
package com.google.android.gms.gcm;

import android.os.Bundle;

public class OneoffTask extends Task {

    private final long windowStart;
    private final long windowEnd;

    private OneoffTask(Builder b) {
        super(b.serviceName, b.tag, b.extras, b.requiredNetwork, b.persisted);
        this.windowStart = b.windowStart;
        this.windowEnd = b.windowEnd;
    }

    public long getWindowStart() { return windowStart; }

    public long getWindowEnd() { return windowEnd; }

    @Override
    public String toString() {
        return "OneoffTask{tag=" + getTag() + ", service=" + getServiceName() + ", window=["
                + windowStart + "," + windowEnd + "], network=" + getRequiredNetwork() + "}";
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private Bundle extras;
        private int requiredNetwork = NETWORK_STATE_CONNECTED;
        private boolean persisted;
        private long windowStart = -1;
        private long windowEnd = -1;

        public Builder() {
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.serviceName = service == null ? null : service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        /** Window in seconds from now; end must not be before start. */
        public Builder setExecutionWindow(long windowStartDelaySeconds, long windowEndDelaySeconds) {
            this.windowStart = windowStartDelaySeconds;
            this.windowEnd = windowEndDelaySeconds;
            return this;
        }

        /**
         * This stub accepts a tag of any length, unlike Play services, whose builder rejects tags
         * longer than 100 characters.
         */
        public OneoffTask build() {
            if (serviceName == null) throw new IllegalArgumentException("Must provide a service (setService)");
            if (tag == null) throw new IllegalArgumentException("Must provide a tag (setTag)");
            if (windowStart < 0 || windowEnd < windowStart) {
                throw new IllegalArgumentException("Invalid execution window [" + windowStart + ", " + windowEnd + "]");
            }
            return new OneoffTask(this);
        }
    }
}
