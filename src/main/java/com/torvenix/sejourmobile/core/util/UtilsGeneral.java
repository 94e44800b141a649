/*
 * Static Android helpers: the alarm that drives the announcement check, package and Play services
 * queries, opening the store or a URL, unit and number formatting, and deleting cached promo
 * images with their rows. Each method stands alone. Intent and file failures become a return value
 * or a log line instead of an exception.
 */
package com.torvenix.sejourmobile.core.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.torvenix.sejourmobile.core.data.constant.RequestCode;
import com.torvenix.sejourmobile.core.data.model.mdlTourDefImage;
import com.torvenix.sejourmobile.core.service.NotificationReceiver;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class UtilsGeneral {

    private static final String TAG = "UtilsGeneral";

    /**
     * Seconds until the next announcement check when the caller gives none.
     */
    private static final int NOTIFICATION_INTERVAL_SECONDS = 15 * 60;

    public static void startNotificationAlarmManager(Context context) {
        startNotificationAlarmManager(context, NOTIFICATION_INTERVAL_SECONDS);
    }

    /**
     * Sets one alarm, seconds from now, that broadcasts to NotificationReceiver. The same request
     * code replaces any earlier alarm; the receiver sets the next one itself.
     */
    public static void startNotificationAlarmManager(Context context, int seconds) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, NotificationReceiver.class);
        // UPDATE_CURRENT reuses the same PendingIntent for the request code, which lets a new set
        // replace the earlier alarm. IMMUTABLE exists from API 23, and Android 12 and later
        // require the mutability to be stated.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RequestCode.NotificationAlarm, intent, flags);
        // seconds * 1000L is computed in long, so a large interval does not overflow int. set is
        // inexact from API 19, so the broadcast may arrive later than asked; RTC_WAKEUP wakes the
        // device for it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pendingIntent);
    }

    /**
     * "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName may be null when the manifest does not set it.
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isGooglePlayServicesAvailable(Context context) {
        try {
            // Any Throwable, including a missing Play services class, gives false instead of a
            // crash.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Opens this app in the store app, or in the browser when there is no store app.
     */
    public static void goToMarket(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // openUrl logs instead of throwing when no browser is installed either.
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void openUrl(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            UtilsLog.e(TAG, "No application can open " + url);
        }
    }

    public static int dpToPixel(Context context, int dp) {
        // Rounded to the nearest pixel: 10 dp gives 15 at density 1.5 and 20 at density 2.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Two decimals in the device locale, without grouping, so NumberFormat.getInstance() can
     * parse it back.
     */
    public static String fixCurreny(double value) {
        // A locale with a comma decimal separator gives "3,50" for 3.5, and 1234.5 gives "1234.50"
        // with no thousands separator.
        return String.format(Locale.getDefault(), "%.2f", value);
    }

    /**
     * Deletes the cached promo image files of the given rows, and the rows themselves.
     */
    public static void clearFacilityCache(Context context, List<mdlTourDefImage> images) {
        if (images == null) {
            return;
        }
        File directory = new File(context.getDir("filesdir", Context.MODE_PRIVATE) + "/FacilityImages/");
        for (mdlTourDefImage image : images) {
            String path = image.getImagePath();
            if (!TextUtils.isEmpty(path)) {
                deleteFile(new File(path.replace("file://", "")));
            }
            deleteFile(new File(directory, image.getRecID() + ".png"));
            image.delete();
        }
    }

    /**
     * A missing file is skipped and a failed delete is only logged, so one bad file does not stop
     * the loop over the remaining images.
     */
    private static void deleteFile(File file) {
        if (file.exists() && !file.delete()) {
            UtilsLog.e(TAG, "Could not delete " + file.getAbsolutePath());
        }
    }
}
