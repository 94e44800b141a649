/*
 * Two-way outcome of a Dexter multiple-permission request, each passing the full report of granted
 * and denied permissions.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import com.karumi.dexter.MultiplePermissionsReport;

public interface PermissionCallback {

    void successful(MultiplePermissionsReport report);
    void denied(MultiplePermissionsReport report);
}
