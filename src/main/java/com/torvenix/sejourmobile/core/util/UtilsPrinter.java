/*
 * Saves the chosen default printer into the default shared preferences, where other screens read
 * it back by key.
 */
package com.torvenix.sejourmobile.core.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class UtilsPrinter {

    /**
     * The name goes under the printer preference (its summary), the address under the key the
     * ticket preview reads.
     */
    public static void setDefaultPrinterInfo(Context context, String printerName, String printerAddress) {
        // apply writes to disk in the background, but readers in the same process see both new
        // values at once through the in-memory preferences.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("pref_printer_printer", printerName)
                .putString("pref_general_printer_address", printerAddress)
                .apply();
    }
}
