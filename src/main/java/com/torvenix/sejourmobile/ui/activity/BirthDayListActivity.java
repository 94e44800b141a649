/*
 * Shows upcoming customer birthdays, grouped under date headers. onAsynchronousLoad asks the
 * presenter to prepare the data, and the presenter returns it through loadCustomers. That method
 * rebuilds the list on the UI thread from prepareInHouseHeaders' output. The adapter is switched
 * into birthday mode so it treats the items as a birthday list.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.repository.GeneralRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.ui.adapter.InhouseAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.presenter.BirthDayListPresenter;
import com.torvenix.sejourmobile.ui.view.BirthDayListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BirthDayListActivity extends BaseDrawerActivity implements BirthDayListView {
    @BindView(R.id.data_list) RecyclerView data_list;
    @BindView(R.id.noRecordLayout) View noRecordLayout;
    private BirthDayListPresenter presenter;

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, BirthDayListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    @Override
    public void onCreateView() {
        // Only the layout manager is set here; the adapter is attached later, once loadCustomers
        // runs.
        UtilsRecyclerView.prepareVerticalManRecycler(data_list);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_birthday;
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new BirthDayListPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new GeneralRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        // This is the only trigger for loading; nothing is shown until the presenter calls
        // loadCustomers.
        presenter.prepareBirthDays();
    }

    @Override
    public void loadCustomers(final List<mdlInHouseCustomer> customers) {
        // The list is built and attached on the UI thread, so this method can be called from a
        // background thread. Each call creates a fresh adapter rather than updating the old one.
        getActivity().runOnUiThread(() -> {
            // The empty view depends on the size of the raw input, not on the filtered list that
            // is shown.
            noRecordLayout.setVisibility(customers.size() == 0 ? View.VISIBLE : View.GONE);
            InhouseAdapter adapterInhouse = new InhouseAdapter(prepareInHouseHeaders(customers));
            adapterInhouse.setBirthDayList(true);
            data_list.setAdapter(adapterInhouse);
        });
    }

    // Sorts by birth date and inserts a date header before each new date group, skipping groups before today.
    private List<mdlInHouseCustomer> prepareInHouseHeaders(List<mdlInHouseCustomer> customers) {
        List<mdlInHouseCustomer> headerHouseList = new ArrayList<>();
        // Sorts the caller's list in place. Customers with a null date go last.
        Collections.sort(customers, (customer, otherCustomer) -> {
            if (customer.getDogTarihiDate() != null && otherCustomer.getDogTarihiDate() != null)
                return customer.getDogTarihiDate().compareTo(otherCustomer.getDogTarihiDate());
            return Boolean.compare(customer.getDogTarihiDate() == null, otherCustomer.getDogTarihiDate() == null);
        });

        // Groups are split on the raw date string while sorting uses the parsed date. Example:
        // sorted dates [past, D2, D2, D3] give [header D2, c, c, header D3, c].
        String lastBirthDate = null;
        for (int i = 0; i < customers.size(); i++) {
            mdlInHouseCustomer customer = customers.get(i);
            // When lastBirthDate is empty the first kept customer always starts a group. Today's
            // reference time is recomputed each time a new group starts.
            if (TextUtils.isEmpty(lastBirthDate) || !lastBirthDate.equals(customer.getDogTarihi())) {
                Date currentDate = UtilsDate.getStrToDateTime(UtilsDate.getDateTime(true));
                // A past group does not update lastBirthDate, so every later member of that group
                // reaches this check and is dropped. Whole earlier groups are left out, and so are
                // customers without a parsable date.
                if (customer.getDogTarihiDate() == null || customer.getDogTarihiDate().getTime() < currentDate.getTime()) {
                    continue;
                }
                // A header is an otherwise empty customer with isHeader set, and its hotel name
                // field holds the formatted date label.
                mdlInHouseCustomer header = new mdlInHouseCustomer();
                header.isHeader = true;
                header.setOtelAdi(UtilsDate.getDateToStr(customer.getDogTarihiDate(), " d MMMM  EEE"));
                headerHouseList.add(header);
                lastBirthDate = customer.getDogTarihi();
            }
            // A customer that matches lastBirthDate joins the current group without a new header.
            headerHouseList.add(customer);
        }
        return headerHouseList;
    }
}
