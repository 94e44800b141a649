/*
 * Shows a filterable sale report: the filter fields sit in a right drawer, a presenter loads the
 * data, and a swipeable list shows the results. Date and text filters are read back from the views
 * through getters. Hotel, tour and region codes are stored in the presenter when picked from a
 * dialog. The presenter reports results through the view callbacks, and every one that touches a
 * view is posted with runOnUiThread. Each list row can be swiped to reveal a print button and, for
 * tickets that can still be cancelled, a cancel button. A bottom sheet repeats the passenger
 * totals and adds guide statistics.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrizo.bottomdialog.BottomDialog;
import com.obrizo.filterdialog.FilterDialog;
import com.obrizo.filterdialog.model.DialogListener;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.GlobalBus;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.EventType;
import com.torvenix.sejourmobile.core.data.model.event.DialogEvent;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.data.repository.SaleReportRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsFirebase;
import com.torvenix.sejourmobile.core.util.UtilsLog;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsSelector;
import com.torvenix.sejourmobile.ui.adapter.GuideStatisticAdapter;
import com.torvenix.sejourmobile.ui.adapter.SaleReportAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.customview.component.SwipeHelper;
import com.torvenix.sejourmobile.ui.customview.holder.SaleReportHolder;
import com.torvenix.sejourmobile.ui.presenter.SaleReportPresenter;
import com.torvenix.sejourmobile.ui.view.SaleReportView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the list adapter's click listener; lifecycle hooks such as
 * initUi, initPresenter and onAsynchronousLoad are overrides called by BaseDrawerActivity.
 */
public class SaleReportActivity extends BaseDrawerActivity implements SaleReportView, AdapterListener {
    public static Intent newInstance(Context context) {
        Intent intent= new Intent(context, SaleReportActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the existing task, so this screen becomes its
        // root and Back does not return to the screen that launched it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Stays null until initPresenter runs, which is why onDestroy checks it first.
     */
    private SaleReportPresenter presenter;
    /**
     * One adapter is kept for the whole activity and is emptied and refilled every time the bottom
     * sheet opens.
     */
    private GuideStatisticAdapter adapter = new GuideStatisticAdapter(new ArrayList<>());

    @BindView(R.id.toolbar_filter) ImageButton toolbar_filter;
    @BindView(R.id.report_list) RecyclerView report_list;
    @BindView(R.id.noRecordLayout) TextView noRecordLayout;
    @BindView(R.id.hotelspinner) TextView hotelspinner;
    @BindView(R.id.tourspinner) TextView tourspinner;
    @BindView(R.id.sale_region) TextView sale_region;
    @BindView(R.id.begdate) TextView begdate;
    @BindView(R.id.enddate) TextView enddate;
    @BindView(R.id.tour_begdate) TextView tour_begdate;
    @BindView(R.id.tour_enddate) TextView tour_enddate;
    @BindView(R.id.ticket_serial) EditText ticket_serial;
    @BindView(R.id.ticket_no) EditText ticket_no;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.name) EditText name;
    @BindView(R.id.detail_layout) View detail_layout;
    @BindView(R.id.adl_total) TextView adl_total;
    @BindView(R.id.chd_total) TextView chd_total;
    @BindView(R.id.inf_total) TextView inf_total;
    @BindView(R.id.adl_total_cancel) TextView adl_total_cancel;
    @BindView(R.id.chd_total_cancel) TextView chd_total_cancel;
    @BindView(R.id.inf_total_cancel) TextView inf_total_cancel;
    @BindView(R.id.adl_total_cancel_title) TextView adl_total_cancel_title;
    @BindView(R.id.chd_total_cancel_title) TextView chd_total_cancel_title;
    @BindView(R.id.inf_total_cancel_title) TextView inf_total_cancel_title;
    @BindView(R.id.all_tour) TextView all_tour;
    @BindView(R.id.all_sales) TextView all_sales;
    @BindView(R.id.price_total_layout) LinearLayout price_total_layout;
    @BindView(R.id.price_total) TextView price_total;

    /**
     * Price label inside the bottom sheet; it is null until onBottom has inflated the sheet once
     * and is replaced each time the sheet is rebuilt.
     */
    TextView bottom_pp;

    @Override
    public int getContentView() {
        return R.layout.activity_salereport;
    }

    @Override
    public void onDestroy() {
        // Guards against destruction before initPresenter has created the presenter.
        if(null != presenter)
            presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRunBeforeonCreate() {
        // Sets orientation from the app-wide setting before the layout is inflated.
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        try {
            // Exceptions in this setup are only logged, so a failure here leaves the screen partly
            // set up rather than crashing it.
            UtilsRecyclerView.prepareVerticalManRecycler(report_list);
            paintCancelFields();
            // Sets the default filters: sale dates become today and every other text field is
            // emptied.
            resetAllFilters();
            detail_layout.setVisibility(View.GONE);
        } catch (Exception e) {
            UtilsLog.e(TAG, e.getMessage());
        }
    }

    private void initRightDrawer() {
        rightDrawerUnLock();
        loadRightDrawer(R.layout.layout_nav_salereport_right);
    }

    @Override
    public void initUi() {
        try {
            // The drawer layout is loaded before ButterKnife.bind so that any bound views inside
            // it exist when binding runs.
            initRightDrawer();
            ButterKnife.bind(this);
            // Runs after binding because the swipe helper needs the bound report_list.
            initRecyclerviewSwipe();
        } catch (Exception e) {
            UtilsLog.e(TAG, e.getMessage());
        }
    }

    private void initRecyclerviewSwipe() {
        // No reference to the helper is kept here; buttons are built again for each swiped view
        // holder.
        new SwipeHelper(this, report_list) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<SwipeHelper.UnderlayButton> list) {
                //Print Button
                list.add(new UnderlayButton(getString(R.string.print),
                        R.drawable.ic_print_black,
                        ContextCompat.getColor(getApplicationContext(), R.color.ticket_header),
                        (pos) -> {
                            // The adapter is looked up when the button is tapped, not captured in
                            // advance, because loadReports installs a new adapter on every reload.
                            SaleReportAdapter adapter = (SaleReportAdapter) report_list.getAdapter();
                            if(null == adapter) return;
                            final mdlSaleReport saleReport = adapter.getItemFromPosition(pos);
                            presenter.prepareForPrint(saleReport);
                        }
                ));

                //Cancel Button
                boolean showCancelButton = true;
                // If the holder is not a SaleReportHolder, or reading its item throws, the cancel
                // button stays visible; it is hidden only when the item denies cancellation or is
                // already cancelled.
                try {
                    if(viewHolder instanceof SaleReportHolder) {
                        final SaleReportHolder holder = (SaleReportHolder) viewHolder;
                        mdlSaleReport current = holder.getCurrentItem();
                        if(current.getDenyCancel() || current.isCancalled()) {
                            // no cancel button when cancelling is denied or the ticket is already cancelled
                            showCancelButton = false;
                        }
                    }
                } catch (Exception e) {
                }

                if(showCancelButton) {
                    list.add(new UnderlayButton(getString(R.string.cancel),
                            -1,
                            ContextCompat.getColor(getApplicationContext(), R.color.matRed),
                            (pos) -> {
                                // Asks for confirmation first; the item is fetched by position
                                // only after "yes" is pressed.
                                UtilsDialog.createAlertDialog(getActivity())
                                        .setMessage(R.string.cancel_ticket_question)
                                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                                            SaleReportAdapter adapter = (SaleReportAdapter)report_list.getAdapter();
                                            if(null == adapter) return;
                                            final mdlSaleReport saleReport = adapter.getItemFromPosition(pos);
                                            // Checks the cancelled state again, because the button
                                            // can still be shown when the holder check above was
                                            // skipped or failed.
                                            if(saleReport.isCancalled()) {
                                                postEvent(R.string.err_ticket_already_cancelled);
                                                return;
                                            }
                                            presenter.cancelTicket(saleReport);
                                        })
                                        .setNegativeButton(R.string.no, (dialog, which) -> {
                                            dialog.dismiss();
                                        })
                                        .show();
                            }
                    ));
                }
            }
        };
    }

    @Override
    public void initPresenter() {
        // The view, session manager and repository are all attached here, before
        // onAsynchronousLoad makes the first presenter calls.
        presenter = new SaleReportPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new SaleReportRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        try {
            // Loads the hotel, tour and region lists, then the first report using the default
            // filters set in onCreateView.
            presenter.loadSpinners();
            getReport();
        } catch (Exception e) {
            UtilsLog.e(TAG, e.getMessage());
        }
    }

    private void paintCancelFields() {
        // The strike-through flag is ORed onto the existing paint flags so that other flags are
        // kept; this marks the cancelled counts and their titles.
        adl_total_cancel_title.setPaintFlags(adl_total_cancel_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        adl_total_cancel.setPaintFlags(adl_total_cancel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        chd_total_cancel_title.setPaintFlags(chd_total_cancel_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        chd_total_cancel.setPaintFlags(chd_total_cancel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        inf_total_cancel_title.setPaintFlags(inf_total_cancel_title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        inf_total_cancel.setPaintFlags(inf_total_cancel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @OnClick(R.id.toolbar_update)
    public void onUpdate(View view) {
        // Reruns the report using whatever the filter fields and presenter codes hold right now.
        getReport();
    }

    @OnClick(R.id.all_tour)
    public void onClearTourDates(View view) {
        // Empty date text is what the tour date getters then return, which leaves the tour date
        // range blank in the next report.
        clearTourDates();
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "All Tour", "sale_report_filter");
    }

    @OnClick(R.id.all_sales)
    public void onClearSaleDates(View view) {
        // Same as the tour dates: the sale date getters will return empty strings until a date is
        // picked again.
        clearSaleDates();
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "All Sales", "sale_report_filter");
    }

    private void clearTourDates() {
        tour_begdate.setText("");
        tour_enddate.setText("");
    }

    private void clearSaleDates() {
        begdate.setText("");
        enddate.setText("");
    }

    private void resetAllFilters() {
        // Both sale dates default to today, so the first report covers a single day. Only text
        // views are reset here; the hotel, tour and region codes held by the presenter are left
        // unchanged.
        begdate.setText(UtilsDate.getDate("dd/MM/yyyy"));
        enddate.setText(UtilsDate.getDate("dd/MM/yyyy"));
        clearTourDates();
        ticket_serial.setText("");
        ticket_no.setText("");
        title.setText("");
        name.setText("");
        sale_region.setText("");
    }

    @OnClick(R.id.toolbar_filter)
    public void onFilter(View view) {
        toggleRightDrawer();
    }

    @Override
    public void loadHotelText(String text) {
        // Posted to the UI thread so the presenter can call this from any thread; onHotel also
        // calls it directly.
        getActivity().runOnUiThread(() -> hotelspinner.setText(text));
    }

    @Override
    public void loadTourText(String text) {
        getActivity().runOnUiThread(() -> tourspinner.setText(text));
    }

    private void loadSaleRegionText(String text) {
        getActivity().runOnUiThread(() -> sale_region.setText(text));
    }

    @Override
    public String getTicketSerial() {
        // The free-text filters are trimmed, so a value of only spaces counts as empty.
        return ticket_serial.getText().toString().trim();
    }

    @Override
    public String getTicketNo() {
        return ticket_no.getText().toString().trim();
    }

    @Override
    public String getCustTitle() {
        return title.getText().toString().trim();
    }

    @Override
    public String getName() {
        return name.getText().toString().trim();
    }

    @Override
    public String getBegDate() {
        // The date getters return the label text unchanged, either a dd/MM/yyyy date or an empty
        // string after an "all" button is tapped.
        return begdate.getText().toString();
    }

    @Override
    public String getEndDate() {
        return enddate.getText().toString();
    }

    @Override
    public String getTourBegDate() {
        return tour_begdate.getText().toString();
    }

    @Override
    public String getTourEndDate() {
        return tour_enddate.getText().toString();
    }

    @Override
    public void showNoRecordLayout() {
        // Visibility changes go through runOnUiThread, like every other presenter callback in this
        // class.
        getActivity().runOnUiThread(() -> {
            noRecordLayout.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideNoRecordLayout() {
        getActivity().runOnUiThread(() -> noRecordLayout.setVisibility(View.GONE));
    }

    @Override
    public void loadReports(List<mdlSaleReport> reports) {
        getActivity().runOnUiThread(() -> {
            // A new adapter is built for each result list, and this activity is set as its
            // listener.
            SaleReportAdapter adapter = new SaleReportAdapter(reports);
            adapter.setListener(this);
            report_list.setAdapter(adapter);
        });
    }

    @Override
    public void closeDrawerIfOpen() {
        getActivity().runOnUiThread(() -> closeRightDrawer());
    }

    /**
     * Row clicks are received but do nothing; the actions are reached through the swipe buttons.
     */
    @Override
    public void onItemClick(View view, int pos) {
    }

    @Override
    public void loadCancelPass(int adl, int chd, int inf) {
        getActivity().runOnUiThread(() -> {
            // Cancelled passenger counts go into the struck-through fields, while loadNormalPass
            // fills the plain ones.
            adl_total_cancel.setText(String.valueOf(adl));
            chd_total_cancel.setText(String.valueOf(chd));
            inf_total_cancel.setText(String.valueOf(inf));
        });
    }

    @Override
    public void loadNormalPass(int adl, int chd, int inf) {
        getActivity().runOnUiThread(() -> {
            adl_total.setText(String.valueOf(adl));
            chd_total.setText(String.valueOf(chd));
            inf_total.setText(String.valueOf(inf));
        });
    }

    @Override
    public void updateSubAmount(String amount) {
        getActivity().runOnUiThread(() -> {
            // An empty amount clears the label. The same value is copied into the bottom sheet's
            // price label when that exists; before the sheet has been opened bottom_pp is null,
            // the exception is swallowed, and only price_total changes.
            price_total.setText(amount.isEmpty() ? "" : amount);
            try {
                bottom_pp.setText(amount.isEmpty() ? "" : amount);
            } catch (Exception e) {
            }
        });
    }

    @Override
    public void openTicketPreview() {
        getActivity().runOnUiThread(() -> {
            // Opens the ticket preview, presumably for the ticket the presenter prepared after a
            // print swipe.
            startActivity(TicketPreviewActivity.newInstance(getApplicationContext(), 1));
        });
    }

    @OnClick(R.id.hotel)
    public void onHotel(View view) {
        // Choosing a hotel shows its name and stores its code in the presenter but does not
        // reload; the new filter takes effect on the next update.
        FilterDialog filterDialog = new FilterDialog(getActivity());
        filterDialog.setToolbarTitle(getString(R.string.hotel_list));
        filterDialog.setSearchBoxHint(getString(R.string.searchhere));
        filterDialog.setList(presenter.getHotelList());
        // The two string arguments are passed to the filter dialog exactly as given; the callback
        // closes the dialog once it has handled the selection.
        filterDialog.show("Otel", "Adi", (DialogListener.Single) selectedItem -> {
            loadHotelText(selectedItem.getName());
            presenter.setFilterHotelCode(selectedItem.getCode());
            filterDialog.dispose();
        });
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "Hotel Spinner", "sale_report_filter");
    }

    @OnClick(R.id.tour)
    public void onTour(View view) {
        FilterDialog filterDialog = new FilterDialog(getActivity());
        // Works like the hotel picker: the tour's name is shown, its code goes to the presenter,
        // and the report is not reloaded.
        filterDialog.setList(presenter.getTourDefList());
        filterDialog.setToolbarTitle(getString(R.string.tour_list));
        filterDialog.setSearchBoxHint(getString(R.string.searchhere));
        filterDialog.show("Kodu", "Adi", (DialogListener.Single) selectedItem -> {
            loadTourText(selectedItem.getName());
            presenter.setFilterTourCode(selectedItem.getCode());
            filterDialog.dispose();
        });
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "Tour Spinner", "sale_report_filter");
    }

    @OnClick(R.id.sale_region)
    public void onSaleRegion(View view) {
        FilterDialog filterDialog = new FilterDialog(getActivity());
        filterDialog.setList(presenter.getSaleRegionList());
        filterDialog.setToolbarTitle(getString(R.string.sale_region));
        filterDialog.setSearchBoxHint(getString(R.string.searchhere));
        // This call passes no column keys, unlike the hotel and tour pickers.
        filterDialog.show((DialogListener.Single) selectedItem -> {
            // Choosing the entry whose code equals the presenter's "all" string clears both the
            // label and the code, so the report applies no region filter; any other entry sets
            // both.
            if(!selectedItem.getCode().equals(presenter.getAllFilterString())) {
                loadSaleRegionText(selectedItem.getName());
                presenter.setFilterRegionCode(selectedItem.getCode());
            } else {
                loadSaleRegionText("");
                presenter.setFilterRegionCode("");
            }
            filterDialog.dispose();
        });
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "Sale Region", "sale_report_filter");
    }

    @Override
    public void getReport() {
        // Runs on the UI thread because the presenter reads the filter getters, which read the
        // views.
        getActivity().runOnUiThread(() -> presenter.getReport());
    }

    @Override
    public void showSuccessAlert() {
        // The success message is posted on the global bus as an Information DialogEvent rather
        // than shown directly by this screen.
        getActivity().runOnUiThread(() ->
                GlobalBus.getBus().post(new DialogEvent(R.string.successfully).setType(EventType.Information)));
    }

    @OnClick(R.id.begdate)
    public void onBegDate(View view) {
        // The picker writes the chosen date into the tapped TextView, which getBegDate later
        // reads.
        UtilsSelector.datePicker(getActivity(), (TextView) view, false);
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "Begin Date", "sale_report_filter");
    }

    @OnClick(R.id.enddate)
    public void onEndDate(View view) {
        UtilsSelector.datePicker(getActivity(), (TextView) view, false);
        UtilsFirebase.addClickAnalytics(this, String.valueOf(view.getId()), "End Date", "sale_report_filter");
    }

    @OnClick(R.id.tour_begdate)
    public void onTourBegDate(View view) {
        // The tour date pickers send no analytics event, unlike the sale date pickers.
        UtilsSelector.datePicker(getActivity(), (TextView) view, false);
    }

    @OnClick(R.id.tour_enddate)
    public void onTourEndDate(View view) {
        UtilsSelector.datePicker(getActivity(), (TextView) view, false);
    }

    @OnClick(R.id.title)
    public void onTitle(View view) {
        UtilsSelector.titleDialog(this, true, (dialog, which) -> {
            // The dialog's index maps to the array by position; for example, which = 2 sets the
            // text to "Chd" and the tag to 2. An index outside 0 to 3 would throw.
            String[] titles = new String[]{"Mr", "Mrs", "Chd", "Inf"};
            title.setText(titles[which]);
            title.setTag(which);
            dialog.dismiss();
        });
    }

    @OnClick(R.id.bottom_pp_layout)
    public void onBottom(View view) {
        try {
            // The sheet is inflated again on every tap and given no parent, so its root layout
            // params are not applied here. Any exception while building it is swallowed and no
            // sheet appears.
            View bottomView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_salereport_bottom, null);
            if(null == bottomView) return;
            // Each total is copied from the activity's current label text, and each lookup is
            // null-checked so that a view missing from the sheet layout is simply skipped.
            TextView adl_total = bottomView.findViewById(R.id.adl_total);
            if(null != adl_total) {
                adl_total.setText(this.adl_total.getText());
            }
            TextView chd_total = bottomView.findViewById(R.id.chd_total);
            if(null != chd_total) {
                chd_total.setText(this.chd_total.getText());
            }
            TextView inf_total = bottomView.findViewById(R.id.inf_total);
            if(null != inf_total) {
                inf_total.setText(this.inf_total.getText());
            }
            TextView adl_total_cancel = bottomView.findViewById(R.id.adl_total_cancel);
            if(null != adl_total_cancel) {
                adl_total_cancel.setText(this.adl_total_cancel.getText());
            }
            TextView chd_total_cancel = bottomView.findViewById(R.id.chd_total_cancel);
            if(null != chd_total_cancel) {
                chd_total_cancel.setText(this.chd_total_cancel.getText());
            }
            TextView inf_total_cancel = bottomView.findViewById(R.id.inf_total_cancel);
            if(null != inf_total_cancel) {
                inf_total_cancel.setText(this.inf_total_cancel.getText());
            }
            // The sheet's price label is stored for later updateSubAmount calls; it is not filled
            // with the current amount here.
            this.bottom_pp = bottomView.findViewById(R.id.price_total);
            // The data is cleared before refilling so statistics from the last opening do not
            // build up in the shared adapter.
            adapter.clearAllData();
            adapter.setAllData(presenter.getGuideStatistics());
            RecyclerView recyclerView = bottomView.findViewById(R.id.guide_recycler);
            if(null != recyclerView) {
                // The adapter is pointed at this sheet's RecyclerView, replacing the one from any
                // earlier opening.
                adapter.recyclerView = recyclerView;
                UtilsRecyclerView.prepareVerticalManRecycler(recyclerView);
                recyclerView.setAdapter(adapter);
            }
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog
                    .setView((ViewGroup) bottomView)
                    .setCancelable(true)
                    .show()
                    .autoTransition();
        } catch (Exception e){}
    }

}
