/*
 * Lists payments for one day, chosen from a horizontal strip of the last 34 days grouped under
 * month headers. selectedDate is the shared state. It is truncated to today's midnight in
 * onCreateView, replaced when a strip entry is tapped, and read by onRefresh. onRefresh asks the
 * presenter for that day's payments, and the presenter delivers them to loadPayments, which
 * installs a new list adapter on the UI thread.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDateHeader;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.core.data.repository.PaymentListRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.ui.adapter.InhouseDateAdapter;
import com.torvenix.sejourmobile.ui.adapter.PaymentListAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.presenter.PaymentListPresenter;
import com.torvenix.sejourmobile.ui.view.PaymentListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PaymentListActivity extends BaseDrawerActivity implements PaymentListView, AdapterListener {

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, PaymentListActivity.class);
        // Clears the existing task, so this screen becomes its root and back does not return to
        // earlier screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    PaymentListPresenter presenter;

    InhouseDateAdapter dateAdapter = new InhouseDateAdapter(new ArrayList<>());
    PaymentListAdapter adapter = new PaymentListAdapter(new ArrayList<>());

    /**
     * Starts as the current moment. onCreateView drops the time of day.
     */
    Date selectedDate = new Date();

    @BindView(R.id.date_recyclerView) RecyclerView date_recyclerView;
    @BindView(R.id.progressLayout) RelativeLayout progressLayout;
    @BindView(R.id.mainList) RecyclerView mainList;

    @Override
    public void onRunBeforeonCreate() {

    }

    @Override
    public void onCreateView() {
        UtilsRecyclerView.prepareVerticalManRecycler(mainList);

        UtilsRecyclerView.prepareHorizontalManRecycler(date_recyclerView);
        // Formatting and reparsing removes the time, leaving midnight today in the default time
        // zone. If parsing fails, the full current time is kept.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = simpleDateFormat.format(selectedDate);
        try {
            selectedDate = simpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        date_recyclerView.setAdapter(dateAdapter);

        List<mdlInhouseDate> list = prepareCalendarHeaders(prepareDateList());

        dateAdapter.setAllData(list);
        // Index 0 is always the header for today's month, so index 1 is today's entry. The 34-day
        // list always has more than one item.
        if (list.size() > 1)
            dateAdapter.setSelectedData(new ArrayList<>(Arrays.asList(list.get(1))));
        dateAdapter.setListener((v, position) -> {
            // Tapping the already-selected entry does nothing. Otherwise the entry's title is
            // parsed as yyyy-MM-dd and the list reloads, and a failed parse keeps the previous
            // date and skips the reload.
            if (!v.isSelected()) {
                SimpleDateFormat titleFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    selectedDate = titleFormat.parse(dateAdapter.getItemFromPosition(position).getTitle());
                    onRefresh(null);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // Redraws the strip after its data, selection and listener are set.
        dateAdapter.notifyDataSetChanged();
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new PaymentListPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new PaymentListRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        onRefresh(null);
    }

    @Override
    public void loadPayments(List<mdlPaymentInfo> list) {
        // The presenter may deliver results off the UI thread, so the adapter swap is posted to
        // it.
        getActivity().runOnUiThread(() -> {
            // This local adapter shadows the field of the same name. Each load attaches a fresh
            // one.
            PaymentListAdapter adapter = new PaymentListAdapter(list);
            adapter.setListener(PaymentListActivity.this);
            mainList.setAdapter(adapter);
        });
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    private List<String> prepareDateList() {
        List<String> list = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                SejourApplication.getInstance().getActiveLanguage());
        Calendar calendar = Calendar.getInstance();
        // Index 0 is today, and each step goes back one day, giving 34 yyyy-MM-dd strings from
        // newest to oldest.
        for (int i = 0; i < 34; i++) {
            list.add(simpleDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.DATE, -1);
        }
        return list;
    }

    private List<mdlInhouseDate> prepareCalendarHeaders(List<String> list) {
        List<mdlInhouseDate> listHeaders = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String dateText = list.get(i);
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
                        SejourApplication.getInstance().getActiveLanguage());
                SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("d",
                        SejourApplication.getInstance().getActiveLanguage());
                // Day of month without a leading zero, so "1" marks the first day of a month.
                String day = simpleDateFormatDay.format(simpleDateFormat.parse(dateText));
                if (i == 0)
                    listHeaders.add(new mdlInhouseDateHeader(dateText));
                listHeaders.add(new mdlInhouseDate(dateText));
                // The list runs newest first, so after the 1st of a month comes the last day of
                // the previous month. A header labelled with that date opens the older group.
                // Example for a strip starting on the 3rd: header, 3rd, 2nd, 1st, header, last day
                // of the prior month, and so on. i > 0 skips index 0, which already has a header,
                // and the size check avoids a trailing header with no days after it.
                if (day.equals("1") && i > 0 && list.size() > i + 1)
                    listHeaders.add(new mdlInhouseDateHeader(list.get(i + 1)));
            } catch (ParseException e) {
                // An entry that fails to parse is left out of the strip.
                e.printStackTrace();
            }
        }

        return listHeaders;
    }

    public void onRefresh(View view) {
        // view is unused, and the existing callers pass null. The presenter always receives the
        // current selectedDate.
        presenter.getPaymentList(selectedDate);
    }

    @Override
    public int getContentView() {
        // Used by the base activity as this screen's layout.
        return R.layout.activity_payment_list;
    }
}
