/*
 * Handles runtime permissions in two ways: one method asks Dexter for several permissions at once
 * and reports the outcome through a callback, showing a toast when any permission is refused; the
 * other reads the current grant state of a single permission without prompting the user.
 */
package com.torvenix.sejourmobile.core.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.torvenix.sejourmobile.core.data.interfaces.PermissionCallback;

import java.util.List;

public class UtilsPermission {

    /**
     * Check for any permission
     */
    public static void checkPermission(Activity activity,
                                       PermissionCallback callback,
                                       int errorResource,
                                       String... listPermissions) {
        // Nothing is requested until check() runs at the end of the chain, and results arrive
        // later in the listener, so this method returns before the user answers.
        Dexter.withActivity(activity)
                .withPermissions(listPermissions)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // A single denial counts as failure for the whole set: the full report
                        // goes to denied even when other permissions were granted, and only an
                        // empty denied list reaches successful.
                        if (report.getDeniedPermissionResponses().size() > 0) {
                            if (callback != null) {
                                callback.denied(report);
                            }
                            // The toast appears even when callback is null, with the text taken
                            // from errorResource.
                            Toast.makeText(activity.getApplicationContext(), activity.getString(errorResource), Toast.LENGTH_LONG).show();
                        } else {
                            if (callback != null) {
                                callback.successful(report);
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing straight away shows the system dialog again without any
                        // rationale screen in between.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * Check a single permission; below API 23 it is always granted
     */
    public static int checkPermissionManuel(Activity activity, String perm, int enumCode) {
        int res = PackageManager.PERMISSION_GRANTED;
        // checkSelfPermission exists only from API 23, so older devices keep the granted default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            res = activity.checkSelfPermission(perm);
        }
        return res;
    }

}
