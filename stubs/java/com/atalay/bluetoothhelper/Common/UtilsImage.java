/*
 * Local stand-in for the "bluetoothhelper" printer library (com.atalay.bluetoothhelper, not served
 * by any registry), written for this project from the app's callers: image helpers. The printers
 * (PrinterCT200, PrinterSUNMIV1, PrinterPaxA920) call base64ToBitmap on the ticket logo.
 */
package com.atalay.bluetoothhelper.Common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public final class UtilsImage {

    private UtilsImage() {
    }

    /**
     * Decodes a base64 image (a "data:...;base64," prefix is allowed). Returns null for an empty
     * or undecodable string.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) return null;
        String data = base64;
        int comma = data.indexOf(',');
        if (data.startsWith("data:") && comma >= 0) data = data.substring(comma + 1);
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            if (bytes == null || bytes.length == 0) return null;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
