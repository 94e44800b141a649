/*
 * Shows the home dashboard: announcements, daily and overall sales statistics, a
 * system-information line and a sale-request list. onCreateView hides every section, may schedule
 * an announcement fetch, then runs the presenter's system check, dashboard preparation and server
 * sync on a new thread. The presenter reports back through the MainView load methods. Each list
 * gets its adapter on the first load and later loads replace the data with setAllData, and a list
 * is revealed only when its data is non-empty. Sync progress arrives as EventBus SyncEvent objects
 * that are passed straight to the presenter.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.event.SyncEvent;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.model.mdlApplicationGeneral;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.model.mdlStatistics;
import com.torvenix.sejourmobile.core.data.repository.SyncRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsFirebase;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.AnnouncementAdapter;
import com.torvenix.sejourmobile.ui.adapter.SaleRequestAdapter;
import com.torvenix.sejourmobile.ui.adapter.StatisticsAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.presenter.MainPresenter;
import com.torvenix.sejourmobile.ui.view.MainView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseDrawerActivity implements MainView, AdapterListener {

    /**
     * Assigned by ButterKnife.bind in initUi, so onCreateView and every load method depend on
     * initUi having run first.
     */
    RecyclerView announcementList;
    View announcementProgress;

    RecyclerView dailySaleList;
    View dailySaleProgress;

    RecyclerView allSaleList;
    View allSaleProgress;

    TextView systemInformationTxt;

    View saleRequestLayout;
    RecyclerView saleRequestList;

    View noRecordTxt_System;

    private MainPresenter presenter;

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        // Only failures in the setup on this thread are caught; they show err_unknow and close the
        // activity. Exceptions thrown inside the worker thread below do not reach this catch.
        try {
            UtilsRecyclerView.prepareVerticalManRecycler(dailySaleList);
            UtilsRecyclerView.prepareVerticalManRecycler(allSaleList);
            UtilsRecyclerView.prepareVerticalManRecycler(saleRequestList);

            // Every section starts hidden, and a load callback reveals it only when it has data.
            saleRequestLayout.setVisibility(View.GONE);
            systemInformationTxt.setVisibility(View.GONE);
            announcementList.setVisibility(View.GONE);
            dailySaleList.setVisibility(View.GONE);
            allSaleList.setVisibility(View.GONE);

            getAnnouncementIfEmpty();

            // One worker thread runs these in order: system information, dashboard, the loading
            // message, then sync. Any view changes they cause must be posted to the main thread.
            new Thread(() -> {
                presenter.checkSystemInformation();
                presenter.prepareDashboard();

                showLoading(R.string.prepare_sync);
                presenter.syncWithServer();
            }).start();
        } catch (Exception ex) {
            showToast(R.string.err_unknow);
            finish();
        }
    }

    @Override
    public void onAsynchronousLoad() {
        // Errors from the sale-request check are discarded, so they cannot end the activity.
        try {
            presenter.checkSaleRequest();
        } catch (Exception e) {
        }
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new MainPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new SyncRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    /**
     * EventBus calls this for each posted SyncEvent while the object is registered, by default on
     * the posting thread; all handling is left to the presenter.
     */
    @Subscribe
    public void onSyncEvent(SyncEvent event) {
        presenter.prepareSyncEvent(event);
    }

    @Override
    public void syncIsCompleted() {
    }

    /**
     * Unlike the announcement loader, this touches views without runOnUiThread, so it must be
     * called on the main thread. With an empty list, only the progress view is hidden and the list
     * stays hidden.
     */
    @Override
    public void loadDashboardFromAllSale(List<mdlStatistics> dashboard) {
        if (allSaleList.getAdapter() == null) {
            UtilsRecyclerView.prepareVerticalManRecycler(allSaleList);

            StatisticsAdapter adapter = new StatisticsAdapter(new ArrayList<>());
            adapter.setPicasso(SejourApplication.getInstance().getPicasso());
            allSaleList.setAdapter(adapter);
        }

        allSaleProgress.setVisibility(View.GONE);

        if (dashboard.size() > 0) {
            ((BaseRecyclerAdapter) allSaleList.getAdapter()).setAllData(dashboard);
            UtilsTransition.recyclerViewLoadAnimationFromBottom(allSaleList);
            allSaleList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same rules as loadDashboardFromAllSale, applied to the daily list.
     */
    @Override
    public void loadDashboardFromDailySale(List<mdlStatistics> dashboard) {
        if (dailySaleList.getAdapter() == null) {
            UtilsRecyclerView.prepareVerticalManRecycler(dailySaleList);

            StatisticsAdapter adapter = new StatisticsAdapter(new ArrayList<>());
            adapter.setPicasso(SejourApplication.getInstance().getPicasso());
            dailySaleList.setAdapter(adapter);
        }

        dailySaleProgress.setVisibility(View.GONE);

        if (dashboard.size() > 0) {
            ((BaseRecyclerAdapter) dailySaleList.getAdapter()).setAllData(dashboard);
            UtilsTransition.recyclerViewLoadAnimationFromBottom(dailySaleList);
            dailySaleList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadDashboardFromAnnouncement(List<mdlAnnouncement> lstAnnouncement) {
        // Posted to the main thread, so the presenter can call it from the worker thread or from
        // the delayed Handler.
        getActivity().runOnUiThread(() -> {
            if (announcementList.getAdapter() == null) {
                UtilsRecyclerView.prepareVerticalManRecycler(announcementList);

                AnnouncementAdapter adapter = new AnnouncementAdapter(new ArrayList<>());
                adapter.setListener(MainActivity.this);
                announcementList.setAdapter(adapter);
            }

            announcementProgress.setVisibility(View.GONE);

            if (lstAnnouncement.size() > 0) {
                ((BaseRecyclerAdapter) announcementList.getAdapter()).setAllData(lstAnnouncement);
                UtilsTransition.recyclerViewLoadAnimationFromBottom(announcementList);
                announcementList.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void loadSystemInformationTxt(String txt, boolean isAppVersion, mdlApplicationGeneral applicationGeneral) {
        getActivity().runOnUiThread(() -> {
            try {
                // True colours the text green. False colours it red and, when the application
                // record requires a forced download and has a non-empty URL, opens that URL at
                // once.
                if (isAppVersion) {
                    systemInformationTxt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.generalGreenDif));
                } else {
                    systemInformationTxt.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.matRed));

                    if (applicationGeneral.isForceDownload() && !TextUtils.isEmpty(applicationGeneral.getDownloadUrl())) {
                        UtilsGeneral.openUrl(getActivity(), applicationGeneral.getDownloadUrl());
                    }
                }

                systemInformationTxt.setText(txt);

                systemInformationTxt.setVisibility(View.VISIBLE);
                // Either way, the text replaces the no-record placeholder.
                noRecordTxt_System.setVisibility(View.GONE);
            } catch (Exception ex) {
            }
        });
    }

    @Override
    public void loadSaleRequests(List<mdlSaleRequests> lstSaleRequest) {
        // An empty list hides the section; a non-empty one shows it, creates the adapter on first
        // use and loads the rows. A tap on any row opens SaleRequestActivity, whatever its
        // position.
        if (lstSaleRequest.size() == 0) {
            hideSaleRequests();
        } else {
            getActivity().runOnUiThread(() -> {
                showSaleRequests();

                if (saleRequestList.getAdapter() == null) {
                    SaleRequestAdapter adapter = new SaleRequestAdapter(new ArrayList<>(), true);
                    adapter.setListener((view, position) ->
                            startActivity(SaleRequestActivity.newInstance(getApplicationContext())));
                    saleRequestList.setAdapter(adapter);
                }

                ((SaleRequestAdapter) saleRequestList.getAdapter()).setAllData(lstSaleRequest);
                UtilsTransition.recyclerViewLoadAnimationFromBottom(saleRequestList);
            });
        }
    }

    @Override
    public void hideSaleRequests() {
        getActivity().runOnUiThread(() -> {
            // The visibility checks skip setting a state already in place. showSaleRequests does
            // no posting of its own, because it is called inside the block loadSaleRequests posts
            // to the main thread.
            if (saleRequestLayout.getVisibility() != View.GONE) {
                saleRequestLayout.setVisibility(View.GONE);
            }
        });
    }

    public void showSaleRequests() {
        if (saleRequestLayout.getVisibility() != View.VISIBLE) {
            saleRequestLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This listener is attached only to the announcement adapter, so the position is resolved
     * against it. The item is marked read by its record id, its date and message are shown in a
     * dialog, and the click is logged with the view id as a string.
     */
    @Override
    public void onItemClick(View view, int position) {
        mdlAnnouncement announcement = ((AnnouncementAdapter) announcementList.getAdapter()).getItemFromPosition(position);

        presenter.setIsReadFromAnnouncementId(announcement.getRecID());

        UtilsDialog.showPermanentMessage(getActivity(), announcement.convertDate(getApplicationContext()), announcement.getMessageNoti());
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "Main Notification", "row");
    }

    /**
     * When no announcement is stored, this starts the notification alarm with argument 2 and asks
     * the presenter for unread announcements 5000 ms later. The new Handler posts to the calling
     * thread's looper, so that delayed call runs on the main thread when this is reached from
     * onCreateView.
     */
    private void getAnnouncementIfEmpty() {
        if (presenter.getAnnouncementCount() == 0) {
            UtilsGeneral.startNotificationAlarmManager(getApplicationContext(), 2);

            new Handler().postDelayed(() -> presenter.getNonReadAnnounce(), 5000);
        }
    }
}
