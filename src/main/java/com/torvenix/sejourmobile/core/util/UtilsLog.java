/*
 * Writes each message to Logcat at error, info or debug level and, once Fabric has been
 * initialized, also to the Crashlytics log at the same priority so crash reports carry recent log
 * lines.
 */
package com.torvenix.sejourmobile.core.util;

import android.util.Log;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class UtilsLog {

    public static void e(String tag, String message) {
        if (Fabric.isInitialized()) {
            Crashlytics.log(Log.ERROR, tag, message);
        }
        // Logcat gets a fallback text for a null message, while Crashlytics receives the raw
        // value.
        Log.e(tag, message != null ? message : "Unknow Error");
    }

    public static void i(String tag, String message) {
        if (Fabric.isInitialized()) {
            Crashlytics.log(Log.INFO, tag, message);
        }
        Log.i(tag, message != null ? message : "Unknow Error");
    }

    public static void d(String tag, String message) {
        if (Fabric.isInitialized()) {
            Crashlytics.log(Log.DEBUG, tag, message);
        }
        Log.d(tag, message != null ? message : "Unknow Error");
    }

}
