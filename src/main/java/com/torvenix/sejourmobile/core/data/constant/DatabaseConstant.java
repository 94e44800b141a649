/*
 * Two app-wide constants, a string title and an integer, referenced by name.
 */
package com.torvenix.sejourmobile.core.data.constant;

public class DatabaseConstant {
    public static final String prefTitle = "SejourMobile";
    public static final int ACTIVE_ANDROID_VERSION = 16;
}
