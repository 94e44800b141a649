/*
 * Builds and posts a high-priority notification that opens an activity when tapped, falling back
 * to the announcement screen when no intent is given.
 */
package com.torvenix.sejourmobile.core.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.ui.activity.AnnouncementActivity;

public class UtilsNotification {

    public static void sendNotification(Context context,
                                        String channelId,
                                        int id,
                                        String title,
                                        String description,
                                        Intent intent) {
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for intents that differ
        // only in extras and replaces those extras, so an older notification's tap then opens with
        // the newest extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent != null ? intent : AnnouncementActivity.newInstance(context, true), PendingIntent.FLAG_UPDATE_CURRENT);
        // A null channel id becomes an empty string for the builder; the light blinks the primary
        // colour 300 ms on and 100 ms off, and the empty vibration pattern holds no vibration
        // steps.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId == null ? "" : channelId)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText(description)
                .setLights(ContextCompat.getColor(context, R.color.colorPrimary), 300, 100)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{})
                .setContentIntent(pendingIntent);
        // A null or empty title leaves the notification with only the description text.
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        notificationManager.notify(id, builder.build());
    }

}
