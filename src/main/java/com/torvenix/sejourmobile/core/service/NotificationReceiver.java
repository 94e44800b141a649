/*
 * Fetches announcements from the server when an alarm fires and reconciles them with the local
 * ActiveAndroid announcement table, posting notifications as it goes. onReceive first reschedules
 * the alarm and then needs a network connection, a REST service and a stored user. The request is
 * subscribed with a BaseObserver, and onResponse compares each returned announcement with the
 * local row of the same RecID. New announcements are notified and saved, known ones are updated
 * and may be notified again, and expired rows are then deleted.
 */
package com.torvenix.sejourmobile.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlMobileParams;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.network.RestApiService;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsHtml;
import com.torvenix.sejourmobile.core.util.UtilsNetwork;
import com.torvenix.sejourmobile.core.util.UtilsNotification;
import com.torvenix.sejourmobile.core.util.UtilsString;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NotificationReceiver extends BroadcastReceiver  {

    /**
     * Log tag, also handed to UtilsNotification.sendNotification with every notification posted.
     */
    private String TAG = "NotificationReceiver";
    private RestApiService restApiService;
    private mdlUser activeUser;
    /**
     * Holds the announcement subscription and is created lazily by getCompositeDisposable.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "Notification Alarm is running [" + UtilsDate.getDateTime() + "]");
        // Scheduling the next alarm comes before every early return, so a run skipped for no
        // network or no user still leaves the next run scheduled.
        UtilsGeneral.startNotificationAlarmManager(context);
        if (!UtilsNetwork.networkControl(context)) return;
        if (SejourApplication.getInstance().getRestApiService() == null) return;
        this.restApiService = SejourApplication.getInstance().getRestApiService();
        // Sets activeUser to the first mdlUser row, or null when none is stored.
        loadActiveUser();
        if (activeUser == null)
            return;
        mdlSyncRequest syncRequest = new mdlSyncRequest("", activeUser.getLogID());
        // Both subscribeOn and observeOn use the io scheduler, so onResponse and its database
        // reads and writes run off the main thread.
        getCompositeDisposable().add(restApiService.getRestInterface().GetAnnouncement(SessionManager.getToken(), syncRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeWith(new BaseObserver<mdlAnnouncement.Response>() {
                    @Override
                    public void onResponse(mdlAnnouncement.Response response) {
                        mdlMobileParams mobileParams = new Select().
                                from(mdlMobileParams.class).
                                executeSingle();
                        // Without a mobile params row this stays "N", and announcements already
                        // stored are never notified again.
                        String announceCompulsory = "N";
                        if (mobileParams != null) {
                            announceCompulsory = mobileParams.getAnnounceCompulsory();
                        }
                        for (mdlAnnouncement itNotification : response.getData().getTable()) {
                            // Whether a local row with this RecID exists decides between inserting
                            // and updating.
                            List<mdlAnnouncement> announcements = new Select().
                                    from(mdlAnnouncement.class).
                                    where("RecID=" + itNotification.getRecID()).
                                    execute();
                            // A new announcement gets a notification whose body is its message
                            // wrapped at 50 and passed through the HTML helper, then is stored
                            // with the current time as its receive date.
                            if (announcements.size() == 0) {
                                sendNotification(itNotification.getRecID(), context.getString(R.string.notification_newnoti),
                                        UtilsHtml.runAllHtmMethod(UtilsString.wrapText(itNotification.getMessageNoti(), 50)), context);
                                itNotification.setReceiveDate(UtilsDate.getStrToDateTime(UtilsDate.getDateTime()));
                                itNotification.save();
                            } else {
                                mdlAnnouncement dbAnnouncement = announcements.get(0);
                                // For example, a stored row with status "y", IsRead 0 and a
                                // compulsory flag of "Y" is notified again on every alarm until it
                                // is read. The notification uses the stored message, which is read
                                // before the server's message overwrites it.
                                if (dbAnnouncement.getStatus().equalsIgnoreCase("Y") && dbAnnouncement.getIsRead() == 0 && announceCompulsory.equalsIgnoreCase("Y")) {
                                    sendNotification(itNotification.getRecID(), context.getString(R.string.notification_newnoti),
                                            UtilsHtml.runAllHtmMethod(UtilsString.wrapText(dbAnnouncement.getMessageNoti(), 50)), context);
                                }
                                // Only status and message come from the server, so the local
                                // IsRead and receive date are kept.
                                dbAnnouncement.setStatus(itNotification.getStatus());
                                dbAnnouncement.setMessageNoti(itNotification.getMessageNoti());
                                dbAnnouncement.save();
                            }
                        }
                        // Runs after the loop, so an announcement saved in this pass whose EndDate
                        // is already before the current time is removed in the same run.
                        new Delete().
                                from(mdlAnnouncement.class).
                                where("EndDate<" + UtilsDate.dateToLong(UtilsDate.getDateTime(), "dd/MM/yyyy HH:mm:ss")).
                                execute();
                    }

                    // Errors are ignored, and the next alarm makes a new attempt.
                    @Override
                    public void onResponseError(Throwable throwable) {
                    }
                }));
    }

    /**
     * Passes the receiver's TAG and a null final argument to UtilsNotification.sendNotification.
     */
    private void sendNotification(int recId, String title, String desc, Context context) {
        UtilsNotification.sendNotification(context, TAG, recId, title, desc, null);
    }

    private void loadActiveUser() {
        activeUser = new Select().from(mdlUser.class).executeSingle();
    }

    /**
     * Creates the container on first use and returns the same instance on later calls.
     */
    public CompositeDisposable getCompositeDisposable() {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        return compositeDisposable;
    }

    private SharedPreferences getPrefManager(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

}
