/*
 * Lazily caches EventBus.getDefault() in a static field, so every caller posts to and registers on
 * that one default bus.
 */
package com.torvenix.sejourmobile.core;

import org.greenrobot.eventbus.EventBus;

/**
 * Single event bus of the application. Jobs, presenters and helpers post SyncEvent, JobEvent and
 * DialogEvent here.
 */
public class GlobalBus {
    private static EventBus sBus;

    public static EventBus getBus() {
        if (sBus == null) {
            sBus = EventBus.getDefault();
        }
        return sBus;
    }
}
