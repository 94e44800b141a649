/*
 * Loads announcements for the announcement screen. It asks the server for the signed-in user's
 * announcements, merges them into the local table, deletes expired rows, then reads back the
 * unread rows that are valid now. Every path ends in showStoredAnnouncements, which posts the list
 * to the view on the UI thread: a missing user, a failed request and an exception while
 * subscribing all lead there. Network and database work run on an IO scheduler, and the request
 * subscription is held in the composite disposable that onDestroy clears.
 */
package com.torvenix.sejourmobile.ui.presenter;

import android.app.Activity;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.torvenix.sejourmobile.core.data.constant.FormatSettings;
import com.torvenix.sejourmobile.core.data.model.SessionManager;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlSyncRequest;
import com.torvenix.sejourmobile.core.data.model.mdlUser;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepository;
import com.torvenix.sejourmobile.core.mvp.BasePresenter;
import com.torvenix.sejourmobile.core.network.BaseObserver;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.ui.view.AnnouncementView;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the announcement list. The list shows the stored announcements that are active,
 * unread and valid today; before showing them the stored table is refreshed from the server the
 * same way the notification alarm does it (without raising notifications).
 */
public class AnnouncementPresenter extends BasePresenter<AnnouncementView, GeneralRepository> {

    public AnnouncementPresenter(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        // Clearing disposes the pending request, so no list arrives after destroy; the container
        // itself can still accept new subscriptions.
        getCompositeDisposable().clear();
    }

    /**
     * Called on the UI thread. The view gets exactly one list: after the server refresh, or at
     * once from the stored rows when there is no signed-in user to ask for.
     */
    public void loadNotifications() {
        mdlUser user = getSessionManager() != null ? getSessionManager().getActiveUser() : null;
        if (user == null || getRepository() == null) {
            showStoredAnnouncements();
            return;
        }

        try {
            // Subscribing and observing both use the io scheduler, so onResponse writes to the
            // database off the UI thread.
            getCompositeDisposable().add(getRepository().GetAnnouncement(SessionManager.getToken(), new mdlSyncRequest("", user.getLogID()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribeWith(new BaseObserver<mdlAnnouncement.Response>() {
                        @Override
                        public void onResponse(mdlAnnouncement.Response response) {
                            try {
                                // A response without data skips the merge, and the finally block
                                // still shows the stored rows.
                                if (response.getData() != null)
                                    storeAnnouncements(response.getData().getTable());
                            } finally {
                                // Because this runs in finally, the view still gets its list when
                                // storing throws partway through.
                                showStoredAnnouncements();
                            }
                        }

                        @Override
                        public void onResponseError(Throwable error) {
                            // Offline or refused: the stored rows are still worth showing.
                            showStoredAnnouncements();
                        }
                    }));
        } catch (Exception ex) {
            showStoredAnnouncements();
        }
    }

    public void setIsReadFromAnnouncementId(int recId) {
        // Marks one record as read in storage; the list on screen is not reloaded here.
        getRepository().setAnnouncementIsRead(recId);
    }

    /**
     * New RecIDs are saved with the current time as receive date; known ones keep their read flag
     * and receive date and only take the new status and text. Rows past their end date are
     * removed afterwards.
     */
    private void storeAnnouncements(List<mdlAnnouncement> announcements) {
        for (mdlAnnouncement item : announcements) {
            // Each incoming row is looked up by RecID with its own query.
            mdlAnnouncement stored = new Select()
                    .from(mdlAnnouncement.class)
                    .where("RecID=" + item.getRecID())
                    .executeSingle();
            if (stored == null) {
                // The receive date is the current date-time, formatted and then parsed back into a
                // date.
                item.setReceiveDate(UtilsDate.getStrToDateTime(UtilsDate.getDateTime()));
                item.save();
            } else {
                stored.setStatus(item.getStatus());
                stored.setMessageNoti(item.getMessageNoti());
                stored.save();
            }
        }

        // Rows whose EndDate is earlier than now, in the same long form that the read query uses,
        // are deleted after the merge.
        new Delete()
                .from(mdlAnnouncement.class)
                .where("EndDate<" + UtilsDate.dateToLong(UtilsDate.getDateTime(), FormatSettings.FullDateTimeFormat))
                .execute();
    }

    /**
     * Reads the stored rows on the calling thread and hands them to the view on the UI thread,
     * because the screen touches its views without posting.
     */
    private void showStoredAnnouncements() {
        List<mdlAnnouncement> list = new ArrayList<>();
        try {
            if (getRepository() != null) {
                // The same "now" value filters the read, so it is compared with end dates in the
                // same unit as the delete.
                long now = UtilsDate.dateToLong(UtilsDate.getDateTime(), FormatSettings.FullDateTimeFormat);
                list = getRepository().getNonReadAnnounce(now);
            }
        } catch (Exception ex) {
            UtilsLog.e(TAG, ex.getMessage());
        }

        final List<mdlAnnouncement> result = list;
        // The view is checked before posting and again inside the block, because it may be
        // detached before the posted block runs.
        if (getView() != null) {
            getView().runWithUI(() -> {
                if (getView() != null)
                    getView().loadAnnouncements(result);
            });
        }
    }
}
