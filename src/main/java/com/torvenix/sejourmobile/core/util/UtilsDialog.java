/*
 * Builds and shows the app's AlertDialogs. The builder helpers return an unshown builder for the
 * caller to finish. The show helpers post the whole build-and-show to the activity's UI thread
 * through runOnUiThread, so they can be called from a background thread.
 */
package com.torvenix.sejourmobile.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.torvenix.sejourmobile.R;

public class UtilsDialog {

    /**
     * A plain AppCompat builder; the caller sets title, message and buttons and calls show().
     */
    public static AlertDialog.Builder createAlertDialog(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * Yes/No question. The caller calls show() on the result.
     */
    public static AlertDialog.Builder confirmationDialog(Activity activity, String title, String message,
                                                         DialogInterface.OnClickListener positive,
                                                         DialogInterface.OnClickListener negative) {
        // setCancelable(false) means back and outside touches do nothing, so the dialog closes
        // only through Yes or No. Nothing here moves to the UI thread, so show() must be called
        // from there.
        return createAlertDialog(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, positive)
                .setNegativeButton(R.string.no, negative);
    }

    /**
     * Shows input in a dialog; onOk runs on the OK button, Cancel only closes it.
     */
    public static void createEditText(Activity activity, String title, EditText input, DialogInterface.OnClickListener onOk) {
        // input is attached with setView, so it must not already have a parent view. Reusing one
        // that was shown in an earlier dialog makes show fail with IllegalStateException.
        activity.runOnUiThread(() -> createAlertDialog(activity)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, onOk)
                .setNegativeButton(R.string.cancel, null)
                .show());
    }

    /**
     * A message (announcement HTML) that stays until OK is pressed.
     */
    public static void showPermanentMessage(Activity activity, String title, String message) {
        showPermanentMessage(activity, title, message, false);
    }

    /**
     * The same, but with cancelable the dialog also closes on back or an outside touch.
     */
    public static void showPermanentMessage(Activity activity, String title, String message, boolean cancelable) {
        // The message goes through textToHtml, so tags render and a null message shows empty.
        activity.runOnUiThread(() -> createAlertDialog(activity)
                .setTitle(title)
                .setMessage(UtilsHtml.textToHtml(message))
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }
}
