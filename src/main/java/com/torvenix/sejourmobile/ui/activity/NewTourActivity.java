/*
 * Screen for creating a tour. The user picks a region and a tour from searchable filter dialogs,
 * adjusts a date that starts as today, then submits. Each pick sends its code to NewTourPresenter,
 * and the presenter reads the date back through getDate. When the presenter calls
 * closeSelfActivity, the screen shows a toast and returns RESULT_OK. Cancel just finishes.
 * onCreateView writes to the bound date field, so it depends on initUi having bound the views.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrizo.filterdialog.FilterDialog;
import com.obrizo.filterdialog.model.DialogListener;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsKeyboard;
import com.torvenix.sejourmobile.core.util.UtilsSelector;
import com.torvenix.sejourmobile.ui.base.BaseActivity;
import com.torvenix.sejourmobile.ui.presenter.NewTourPresenter;
import com.torvenix.sejourmobile.ui.view.NewTourView;

public class NewTourActivity extends BaseActivity implements NewTourView {

    /**
     * Carries no extras. A caller starting this for a result gets RESULT_OK only through
     * closeSelfActivity.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, NewTourActivity.class);
    }

    @BindView(R.id.region) TextView region;
    @BindView(R.id.tour) TextView tour;
    @BindView(R.id.date) TextView date;

    private NewTourPresenter presenter;

    @Override
    public void onRunBeforeonCreate() {
        // Only on API level 26 is orientation left unspecified; every other level is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCreateView() {
        // Prefills today's date as dd/MM/yyyy. getDate later returns whatever text this field
        // shows, so this format is what the presenter receives unless the picker writes another.
        date.setText(UtilsDate.getDate("dd/MM/yyyy"));
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        // The presenter is built and then attached to this view, the session manager and a
        // repository over the shared REST service before any load runs.
        presenter = new NewTourPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new GeneralRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        presenter.prepareCache();
    }

    @OnClick(R.id.tour)
    public void onTour(View view) {
        FilterDialog dialog = new FilterDialog(getActivity());
        dialog.setToolbarTitle(getString(R.string.tour));
        dialog.setSearchBoxHint(getString(R.string.searchhere));
        // The list is fetched from the presenter each time the dialog opens, so it reflects
        // whatever the presenter holds at that moment.
        dialog.setList(presenter.getTourList());
        // Closing without a pick hides the keyboard the search box may have raised and disposes
        // the dialog. The tour code is left unchanged.
        dialog.setOnCloseListener(v -> {
            UtilsKeyboard.hideSoftKeyboard(getActivity());
            dialog.dispose();
        });
        // The visible name and the code the presenter saves are kept in step only by this
        // callback. Changing one without the other desynchronises the label from what gets saved.
        dialog.show("Kodu", "Adi", (DialogListener.Single) item -> {
            tour.setText(item.getName());
            presenter.setTourCode(item.getCode());
            dialog.dispose();
        });
    }
    @OnClick(R.id.region)
    public void onRegion(View view) {
        FilterDialog dialog = new FilterDialog(getActivity());
        dialog.setToolbarTitle(getString(R.string.region));
        dialog.setSearchBoxHint(getString(R.string.searchhere));
        dialog.setList(presenter.getRegionList());
        dialog.setOnCloseListener(v -> {
            UtilsKeyboard.hideSoftKeyboard(getActivity());
            dialog.dispose();
        });
        // Same flow as onTour, but with the single-argument show and the region code.
        dialog.show((DialogListener.Single) item -> {
            region.setText(item.getName());
            presenter.setRegionCode(item.getCode());
            dialog.dispose();
        });
    }

    @OnClick(R.id.date)
    public void onDate(View view) {
        // The picker writes the chosen date directly into the date TextView, which is where
        // getDate reads it.
        UtilsSelector.datePicker(getActivity(), date, true);
    }

    @OnClick(R.id.update)
    public void onUpdate(View view) {
        // Saving is left entirely to the presenter. It gathers the codes set above and reads the
        // date through getDate.
        presenter.saveNewTour();
    }

    @Override
    public String getDate() {
        // Returns the displayed text as is, not a parsed date.
        return date.getText().toString();
    }

    @Override
    public void closeSelfActivity() {
        this.showToast(getString(R.string.newtour_tourcreate));
        // Set before finish so the starting activity receives RESULT_OK.
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    @OnClick(R.id.cancelBtn)
    public void onCancel(View view) {
        // Finishes without setResult, so a caller waiting for a result gets Android's default
        // RESULT_CANCELED.
        this.finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_newtour;
    }
}
