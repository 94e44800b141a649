/*
 * Reports whether the device has a connected network, through the ConnectivityManager system
 * service.
 */
package com.torvenix.sejourmobile.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilsNetwork {

    /**
     * True when a network connection is active.
     */
    @SuppressWarnings("deprecation")
    public static boolean networkControl(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that is still connecting counts as not connected, as does having no active
        // network at all.
        return info != null && info.isConnected();
    }
}
