/*
 * Local stand-in for the OneSignal push SDK 3.x (com.onesignal.OneSignal), written for this
 * project from the app's callers (SejourApplication, UtilsOneSignal, SettingFragment). The real
 * library is served, but its start needs Google Play services and Firebase parts that no registry
 * serves, so it cannot start here. Nothing is sent anywhere: init() gives this install a player id
 * (a random UUID, kept for the process), sendTag/sendTags keep the tags in a static map that a
 * test or a run can read back (getTags; reset), and idsAvailable answers with the player id once
 * init() has run (at once when it already has).
 */
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    /** The settings given to startInit(...); init() starts the stand-in with them. */
    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenNotificationsAreDisabled;
        private boolean autoPromptLocation;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            this.inFocusDisplayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean value) {
            this.unsubscribeWhenNotificationsAreDisabled = value;
            return this;
        }

        public Builder autoPromptLocation(boolean value) {
            this.autoPromptLocation = value;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static final Map<String, String> TAGS = new LinkedHashMap<>();
    private static final List<IdsAvailableHandler> WAITING = new ArrayList<>();
    private static Builder settings;
    private static String userId;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    /**
     * Unlike the OneSignal SDK, init never registers for push or contacts OneSignal's servers; the
     * player id is a random UUID made on the device and kept only for the process.
     */
    private static void init(Builder builder) {
        List<IdsAvailableHandler> handlers;
        String id;
        synchronized (TAGS) {
            settings = builder;
            if (userId == null) userId = UUID.randomUUID().toString();
            id = userId;
            handlers = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        // The registrationId is always null here, while the real SDK passes the push token once
        // the device has registered.
        for (IdsAvailableHandler handler : handlers) handler.idsAvailable(id, null);
    }

    public static void sendTag(String key, String value) {
        synchronized (TAGS) {
            // Tags are only kept in this in-memory map and are never sent to OneSignal's servers,
            // as the real sendTag does.
            TAGS.put(key, value);
        }
    }

    public static void sendTags(JSONObject keyValues) {
        if (keyValues == null) return;
        synchronized (TAGS) {
            Iterator<String> keys = keyValues.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                TAGS.put(key, keyValues.optString(key));
            }
        }
    }

    public static void idsAvailable(IdsAvailableHandler handler) {
        String id;
        synchronized (TAGS) {
            id = userId;
            if (id == null) {
                WAITING.add(handler);
                return;
            }
        }
        handler.idsAvailable(id, null);
    }

    // ---- read-back for tests and runs ----

    /** The tags sent so far (last value per key), in first-sent order. */
    public static Map<String, String> getTags() {
        synchronized (TAGS) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(TAGS));
        }
    }

    /** The player id init() gave, or null before init. */
    public static String getUserId() {
        synchronized (TAGS) {
            return userId;
        }
    }

    /** The in-focus display option of the last init, or null before init. */
    public static OSInFocusDisplayOption getInFocusDisplayOption() {
        synchronized (TAGS) {
            return settings == null ? null : settings.inFocusDisplayOption;
        }
    }

    /** Forgets the tags (the player id stays, as on a device). */
    public static void reset() {
        synchronized (TAGS) {
            TAGS.clear();
        }
    }
}
