/*
 * Shows a searchable list of tour facilities. initPresenter builds the presenter and gives it a
 * session manager and a repository, onAsynchronousLoad asks it for facilities, and it answers
 * through loadFacilities, which creates the adapter on first use and fills it. Text in the search
 * box filters that adapter. Tapping a row opens the detail screen for a result, passing the row
 * position; when that screen returns RESULT_OK with the position, the presenter reloads that
 * facility and calls updateFacilityImagePath to redraw just that row.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.TourFacilityAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.presenter.TourFacilityPresenter;
import com.torvenix.sejourmobile.ui.view.TourFacilityView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class TourFacilityActivity extends BaseDrawerActivity implements TourFacilityView, AdapterListener {
    private TourFacilityPresenter presenter;

    @BindView(R.id.mainList)
    RecyclerView mainList;

    @BindView(R.id.progressLayout)
    RelativeLayout progressLayout;

    @BindView(R.id.search_box)
    EditText search_box;

    /**
     * NEW_TASK with CLEAR_TASK makes this screen the root of a fresh task and finishes any
     * activities already in it.
     */
    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, TourFacilityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        // The list stays hidden behind the progress layout until loadFacilities gets a non-empty
        // result; an empty result hides the progress but leaves the list hidden.
        mainList.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        // RxTextView emits the current text on subscribe as well as on each change, so the first
        // emission can arrive before any adapter exists and is dropped by the null check.
        RxTextView.textChanges(search_box).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            TourFacilityAdapter adapter = (TourFacilityAdapter) mainList.getAdapter();
            if (adapter == null) return;
            String searchKeyword = charSequence.toString();
            // Single quotes are stripped before filtering, so typing it's filters by its.
            searchKeyword = searchKeyword.replace("'", "");
            adapter.filter(searchKeyword);
        });
    }

    @Override
    public void initUi() {
        // onCreateView uses the bound fields, so binding has to happen before it runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity both in its constructor and through attachView; its
        // repository wraps the application's REST API service.
        presenter = new TourFacilityPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new GeneralRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        presenter.getFacilities();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_tourfacility;
    }

    @Override
    public void loadFacilities(List<mdlTourDef> facilities) {
        // View changes are posted to the UI thread so the presenter can call this from any thread.
        getActivity().runOnUiThread(() -> {
            // The adapter is created once, empty, on the first result; later results reuse it and
            // only replace its data.
            if (mainList.getAdapter() == null) {
                UtilsRecyclerView.prepareVerticalManRecycler(mainList);
                TourFacilityAdapter adapter = new TourFacilityAdapter(new ArrayList<>());
                adapter.setListener(this);
                adapter.setPicasso(SejourApplication.getInstance().getPicasso());
                mainList.setAdapter(adapter);
            }
            progressLayout.setVisibility(View.GONE);
            // With an empty result the adapter's current data stays as it was.
            if (facilities.size() > 0) {
                ((BaseRecyclerAdapter) mainList.getAdapter()).setAllData(facilities);
                mainList.setVisibility(View.VISIBLE);
                UtilsTransition.recyclerViewLoadAnimationFromBottom(mainList);
            }
        });
    }

    @Override
    public void updateFacilityImagePath(String imagePathe, int position) {
        // Sets the new image path on the row's model, writes it back with changeData and redraws
        // only that row; position must index a row the adapter currently holds.
        mdlTourDef facility = ((TourFacilityAdapter) mainList.getAdapter()).getItemFromPosition(position);
        facility.setImagePath(imagePathe);
        //Binding field to recyclerview
        ((TourFacilityAdapter) mainList.getAdapter()).changeData(position, facility);
        mainList.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void onItemClick(View clickedView, int adapterPosition) {
        mdlTourDef tourFacility = ((TourFacilityAdapter) mainList.getAdapter()).getItemFromPosition(adapterPosition);
        // Request code 0 sends the detail screen's reply to onActivityResult, which uses the
        // returned position to find the row to refresh.
        startActivityForResult(TourFacilityDetailActivity.newInstance(getApplicationContext(), tourFacility.getKodu(), adapterPosition), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A missing extra, or the -1 default below, means no row is refreshed.
        if (resultCode == RESULT_OK && data.hasExtra("Position")) {
            int position = data.getIntExtra("Position", -1);
            if (position != -1) {
                // The row's code is what the presenter reloads; its answer comes back through
                // updateFacilityImagePath with the same position.
                mdlTourDef tourFacility = ((TourFacilityAdapter) mainList.getAdapter()).getItemFromPosition(position);
                presenter.prepareUpdatedFacilityInfo(tourFacility.getKodu(), position);
            }
        }
    }
}
