/*
 * Local stand-in for the Crashlytics crash-reporting kit (com.crashlytics.android; not served by
 * any registry), written for this project. It keeps what it is given in memory so that tests can
 * read it back; it sends nothing anywhere.
 */
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Kit;

/**
 * The kit passed to Fabric, and the static calls the app makes: custom keys
 * ({@link #setInt}, {@link #setString}) and log lines ({@link #log(int, String, String)}).
 * Calls are recorded whether or not Fabric has been initialised; the app itself checks
 * {@code Fabric.isInitialized()} before logging.
 * Read back with {@link #getKeys()} and {@link #getLogs()}; clear with {@link #reset()}.
 */
public class Crashlytics extends Kit {

    /** One recorded log line. */
    public static final class LogEntry {
        public final int priority;
        public final String tag;
        public final String message;

        LogEntry(int priority, String tag, String message) {
            this.priority = priority;
            this.tag = tag;
            this.message = message;
        }

        @Override
        public String toString() {
            return priority + "/" + tag + ": " + message;
        }
    }

    private static final Map<String, Object> KEYS = new LinkedHashMap<>();
    private static final List<LogEntry> LOGS = new ArrayList<>();

    public Crashlytics() {
    }

    public static void setInt(String key, int value) {
        synchronized (KEYS) {
            KEYS.put(key, value);
        }
    }

    public static void setString(String key, String value) {
        synchronized (KEYS) {
            KEYS.put(key, value);
        }
    }

    /**
     * In Crashlytics the line also goes to logcat; this stub only keeps it in memory for getLogs.
     */
    public static void log(int priority, String tag, String msg) {
        synchronized (LOGS) {
            LOGS.add(new LogEntry(priority, tag, msg));
        }
    }

    /** A copy of the custom keys set so far (Integer or String values), in first-set order. */
    public static Map<String, Object> getKeys() {
        synchronized (KEYS) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(KEYS));
        }
    }

    /** A copy of the log lines recorded so far, oldest first. */
    public static List<LogEntry> getLogs() {
        synchronized (LOGS) {
            return Collections.unmodifiableList(new ArrayList<>(LOGS));
        }
    }

    /** Clears the recorded keys and log lines. */
    public static void reset() {
        synchronized (KEYS) {
            KEYS.clear();
        }
        synchronized (LOGS) {
            LOGS.clear();
        }
    }
}
