/*
 * Shows a list of announcements and opens one in a dialog when it is tapped. initPresenter builds
 * the presenter and gives it the view, session manager and repository. onCreateView sets up the
 * toolbar and asks the presenter to load, and the results come back through loadAnnouncements,
 * which fills the list or shows the empty message. The FromNotification extra decides whether the
 * toolbar shows the menu button or the back button.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.AnnouncementAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.presenter.AnnouncementPresenter;
import com.torvenix.sejourmobile.ui.view.AnnouncementView;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementActivity extends BaseDrawerActivity implements AnnouncementView, AdapterListener {
    @BindView(R.id.announcementList) RecyclerView announcementList;
    @BindView(R.id.announcementProgress) View announcementProgress;
    @BindView(R.id.noRecordTxt) View noRecordTxt;
    @BindView(R.id.toolbar_menu) View toolbar_menu;
    @BindView(R.id.toolbar_back) View toolbar_back;
    private AnnouncementPresenter presenter;

    @Override
    public void onRunBeforeonCreate() {
        // The screen orientation comes from an app-wide setting and is applied before the activity
        // is created.
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    /**
     * Outside a notification launch, NEW_TASK with CLEAR_TASK clears the current task so this
     * screen becomes its root. That is why onCreateView shows the menu button and no back button
     * in that case.
     */
    public static Intent newInstance(Context context, boolean fromNotification) {
        Intent intent = new Intent(context, AnnouncementActivity.class);
        intent.putExtra("FromNotification", fromNotification);
        if (!fromNotification)
            intent.setFlags(Intent
                    .FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreateView() {
        // Both toolbar buttons start hidden and stay hidden if the intent lacks FromNotification;
        // newInstance always puts that extra.
        noRecordTxt.setVisibility(View.GONE);
        toolbar_menu.setVisibility(View.GONE);
        toolbar_back.setVisibility(View.GONE);
        if (getIntent().hasExtra("FromNotification")) {
            if (!getIntent().getBooleanExtra("FromNotification", false)) {
                toolbar_menu.setVisibility(View.VISIBLE);
                toolbar_back.setVisibility(View.GONE);
            } else {
                toolbar_menu.setVisibility(View.GONE);
                toolbar_back.setVisibility(View.VISIBLE);

            }
        }

        // The list stays hidden until data arrives. This method uses the bound views and the
        // presenter, so initUi and initPresenter must have run before it.
        announcementList.setVisibility(View.GONE);
        presenter.loadNotifications();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_announcement;
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new AnnouncementPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new GeneralRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {

    }

    @Override
    public void loadAnnouncements(List<mdlAnnouncement> listNoti) {
        // The adapter is created only on the first delivery, with an empty list. Later calls reuse
        // it, and setAllData replaces its contents.
        if (announcementList.getAdapter() == null) {
            UtilsRecyclerView.prepareVerticalManRecycler(announcementList);
            AnnouncementAdapter announcementAdapter = new AnnouncementAdapter(new ArrayList<mdlAnnouncement>());
            announcementAdapter.setListener(this);
            announcementList.setAdapter(announcementAdapter);
        }

        announcementProgress.setVisibility(View.GONE);
        // On an empty result the list stays hidden, as set in onCreateView, and the no-record text
        // is shown. The progress view is hidden in both branches.
        if (listNoti.size() > 0) {
            ((BaseRecyclerAdapter) announcementList.getAdapter()).setAllData(listNoti);
            UtilsTransition.recyclerViewLoadAnimationFromBottom(announcementList);
            announcementList.setVisibility(View.VISIBLE);
        } else {
            noRecordTxt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The clicked position is used as an index into the adapter's current data.
        mdlAnnouncement notification = ((AnnouncementAdapter) announcementList.getAdapter()).getItemFromPosition(position);

        // The item is marked read by its record id before its dialog opens.
        presenter.setIsReadFromAnnouncementId(notification.getRecID());

        UtilsDialog.showPermanentMessage(getActivity(), notification.convertDate(getApplicationContext()), notification.getMessageNoti(), true);
    }


    @OnClick(R.id.toolbar_back)
    public void onBack(View view) {
        // The back button is visible only after a notification launch, and tapping it closes this
        // screen.
        finish();
    }

}
