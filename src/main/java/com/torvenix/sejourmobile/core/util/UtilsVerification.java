package com.torvenix.sejourmobile.core.util;

import android.util.Patterns;

/**
 * Helper class to verify user inputs.
 */

public class UtilsVerification {
    /**
     * matches() needs the whole string to be a web URL, not just part of it. A null url throws.
     */
    public static boolean checkValid(String url) {
        return Patterns.WEB_URL.matcher(url).matches();
    }
}
