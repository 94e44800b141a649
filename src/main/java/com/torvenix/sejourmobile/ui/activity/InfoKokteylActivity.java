/*
 * Lists hotels in a searchable list and opens a detail screen for the tapped hotel.
 * onAsynchronousLoad asks the presenter for hotels, and loadHotel installs a new HotelAdapter for
 * each list it receives. The search box filters whatever adapter is installed, and onItemClick
 * passes the tapped hotel's getOtel to InfoCoctailDetailActivity.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.ui.adapter.HotelAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.presenter.InfoKokteylPresenter;
import com.torvenix.sejourmobile.ui.view.InfoKokteylView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class InfoKokteylActivity extends BaseDrawerActivity implements InfoKokteylView , AdapterListener {


    RecyclerView data_list;

    EditText search_box;


    private InfoKokteylPresenter presenter;
    public static Intent newInstance(Context context)
    {
        Intent intent =new Intent(context,InfoKokteylActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }

    @Override
    public void onRunBeforeonCreate() {
        // Applies the app's configured screen orientation before the screen is built.
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(data_list);

        // The adapter is null until the first loadHotel, and textChanges emits the current text as
        // soon as it is subscribed, so the check skips filtering until hotels arrive; apostrophes
        // are stripped from the query.
        RxTextView.textChanges(search_box).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            HotelAdapter adapter = (HotelAdapter) data_list.getAdapter();
            if (adapter!=null)
                adapter.filter(s.toString().replace("'",""));
        });

    }

    @Override
    public void initUi() { ButterKnife.bind(this); }

    @Override
    public void initPresenter() {
        presenter = new InfoKokteylPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new GeneralRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        presenter.getHotels();
    }

    @Override
    public void loadHotel(List<mdlHotel> list) {
        // Runs the view change on the main thread whichever thread calls, as views may only be
        // changed there; each call replaces the previous adapter.
        getActivity().runOnUiThread(() -> {
            HotelAdapter adapter = new HotelAdapter(list);
            adapter.setListener(this);
            data_list.setAdapter(adapter);
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_infokokteyl;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the currently installed HotelAdapter; the detail screen is started with
        // request code 0.
        mdlHotel hotel = ((HotelAdapter) data_list.getAdapter()).getItemFromPosition(position);

        Intent intent = InfoCoctailDetailActivity.Companion.newInstance(getApplicationContext(),hotel.getOtel());
        startActivityForResult(intent,0);

    }
}
