/*
 * Runs a two-tab sales screen that shows either in-house customers (activePosition 0) or tour
 * details (activePosition 1) in one RecyclerView, swapping between two reused adapters. Filter
 * values live in the presenter. Launch extras, the search box and the right-drawer controls
 * (hotel, tour or package, dates, package-sale checkbox) set them, then ask the presenter to fetch
 * again. The presenter replies through loadInhouseList and loadTourList, which can be reached from
 * background threads (the tab-switch thread and the search-box io subscriber), so they post their
 * view work to the UI thread. onNext switches tabs until tours are selected, then checks the
 * package count and starts ticket preparation.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obrizo.filterdialog.FilterDialog;
import com.obrizo.filterdialog.model.DialogListener;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.constant.RequestCode;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.data.repository.TourSaleRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsKeyboard;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsSelector;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.InhouseAdapter;
import com.torvenix.sejourmobile.ui.adapter.TourDetailAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.presenter.TourSalePresenter;
import com.torvenix.sejourmobile.ui.view.TourSaleView;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class TourSaleActivity extends BaseDrawerActivity implements TourSaleView {

    /**
     * These view fields are package-private so TourSaleActivity_ViewBinding can assign them; they
     * stay null until initUi calls ButterKnife.bind.
     */
    EditText search_box;
    LinearLayout tabs_bg;
    RecyclerView mainList;

    RelativeLayout progressLayout;

    TextView switch_hotel;
    TextView switch_tour;

    CheckBox packagessale;

    TextView hotelspinner;

    TextView tourspinner;

    TextView date_begin;
    TextView date_end;
    TextView noRecordTxt;
    View newtour;

    /**
     * 0 means the in-house tab and 1 means the tour tab; it starts at 0 by Java default and is
     * only changed by changeActivePosition.
     */
    private int activePosition;
    /**
     * Both adapters are created on their first load and then reused, and whichever tab is active
     * sets its adapter on mainList.
     */
    private InhouseAdapter inhouseAdapter;
    private TourDetailAdapter tourDetailAdapter;
    private TourSalePresenter presenter;

    /**
     * The new intent clears any existing task and makes this activity its root. Both extras are
     * always put, so hasExtra is true in onCreateView even when a passed value is null.
     */
    public static Intent newInstance(Context context, String turop, String voucher) {
        Intent intent = new Intent(context, TourSaleActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("turop", turop);
        intent.putExtra("voucher", voucher);
        return intent;

    }

    @Override
    public int getContentView() {
        return R.layout.activity_tour_sale;

    }

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());

    }

    @Override
    public void onCreateView() {
        showLoadingProgress();
        newtour.setVisibility(View.GONE);
        UtilsRecyclerView.prepareVerticalManRecycler(mainList);
        clearDates();
        if (getIntent().hasExtra("turop")) {
            presenter.setTuropFilter(getIntent().getExtras().getString("turop"));
        }
        if (getIntent().hasExtra("voucher")) {
            presenter.setVoucherFilter(getIntent().getExtras().getString("voucher"));
        }
        // With both filters set, the box shows, for example, "T1 - V9".
        if (!presenter.getTuropFilter().isEmpty() && !presenter.getVoucherFilter().isEmpty())
        {
            search_box.setText(presenter.getTuropFilter()+" - "+presenter.getVoucherFilter());
            search_box.setTag("999");
        }
        if (presenter.getMobTurAcabilsin()){ newtour.setVisibility(View.VISIBLE); }
        // İlk metin olayı atlanır, sonraki değişikliklerde liste yeniden yüklenir.
        AtomicBoolean isFirstText = new AtomicBoolean(true);
        // RxTextView.textChanges emits the current text on subscribe, so the first event is the
        // text just set above and is skipped rather than used as a search filter. Later events run
        // on an io thread with single quotes removed, so "O'Neil" becomes "ONeil". Exceptions are
        // caught inside the lambda, so they never end the stream and later keystrokes still
        // reload.
        RxTextView.textChanges(search_box)
                .observeOn(Schedulers.io())
                .subscribe(sequence -> {
                    if (!isFirstText.get()){
                        try {
                            reloadListFromSearchBox(sequence.toString().replace("'",""));
                        }catch (Exception ex){ }
                    }
                    isFirstText.set(false);
                        }
                );

    }

    /**
     * The right drawer is loaded before binding so its inflated views are already in the window
     * when the binding looks up required ids.
     */
    @Override
    public void initUi() {
        initRightDrawer();
        ButterKnife.bind(this);
    }

    private void initRightDrawer() {
        rightDrawerUnLock();
        loadRightDrawer(R.layout.layout_nav_tour_sale_right);
    }

    @Override
    public void initPresenter() {
        presenter = new TourSalePresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new TourSaleRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    /**
     * The first fetch is the in-house list because activePosition starts at 0; the two spinner
     * caches feed the hotel and tour filter dialogs.
     */
    @Override
    public void onAsynchronousLoad() {
        presenter.prepareCache();
        presenter.getInhouseList();
        presenter.prepareTourSpinnerCache();
        presenter.prepareHotelSpinnerCache();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new tour saved in NewTourActivity triggers onUpdateFilter, which refetches the active
        // tab with the current filters and also toggles the drawer.
        if (resultCode == RESULT_OK) {
            if (requestCode == RequestCode.NewTour) {
                onUpdateFilter(null);

            }
        }
    }

    /**
     * Buttonlar switch olduğunda burası tetikleniyor.
     */
    public void selectorEvent(View view) {
        // Both tab views call this method, and it flips the position whichever view was tapped.
        // Clearing the search box fires a text event that resets the newly active tab's text
        // filter to empty.
        UtilsTransition.autoTransition(tabs_bg);
        changeActivePosition();
        showLoadingProgress();
        search_box.setText("");

        // Cache preparation and the fetch run on a plain thread, and the focus methods post only
        // the tab highlighting back to the UI thread.
        new Thread(() -> {
            presenter.prepareCache();
            if (activePosition == 0) {
                focusInhouseTab();
            } else if (activePosition == 1) {
                focusTourListTab();
            }
        }).start();

    }

    private void changeActivePosition() {
        activePosition = (activePosition == 1 ? 0 : 1);

    }

    private void focusTourListTab() {
        getActivity().runOnUiThread(() -> {
            switch_hotel.setBackgroundResource(0);
            switch_tour.setBackgroundResource(R.drawable.bg_tab_selector);
        });

        presenter.getTourList();

    }

    private void focusInhouseTab() {
        getActivity().runOnUiThread(() -> {
            switch_hotel.setBackgroundResource(R.drawable.bg_tab_selector);
            switch_tour.setBackgroundResource(0);
        });

        presenter.getInhouseList();

    }

    @Override
    public void loadInhouseList(List<mdlInHouseCustomer> list, boolean reload) {
        // hideLoadingProgress posts itself, so this method can be called from any thread.
        hideLoadingProgress();
        getActivity().runOnUiThread(() -> {
            if (inhouseAdapter == null) {
                inhouseAdapter = new InhouseAdapter(new ArrayList<>());
            }

            // An empty result clears old rows and still attaches the adapter, so the previous
            // tab's rows are not left showing.
            if (list.size() == 0) {
                inhouseAdapter.clearAllData();
                mainList.setAdapter(inhouseAdapter);
                noRecordTxt.setVisibility(View.VISIBLE);

            } else {
                noRecordTxt.setVisibility(View.GONE);
                // The animation plays only when the adapter was empty before. With reload false,
                // the existing rows are kept and the adapter is only reattached.
                boolean animate = (inhouseAdapter.getItemCount() == 0);
                if (reload) inhouseAdapter.setAllData(prepareInHouseHeaders(list));
                this.mainList.setAdapter(inhouseAdapter);
                if (animate) UtilsTransition.recyclerViewLoadAnimationFromBottom(mainList);

            }
        });
    }

    @Override
    public String getBeginDate() {
        return date_begin.getText().toString();

    }

    @Override
    public String getEndDate() {
        return date_end.getText().toString();

    }

    @Override
    public boolean isPackagesSale() {
        return packagessale.isChecked();

    }

    @Override
    public mdlInHouseCustomer getSelectedInhouseCustomer() {
        // Only the first selected customer is used; the result is null when no in-house list has
        // loaded or nothing is selected.
        return (inhouseAdapter != null && inhouseAdapter.getSelectedData() != null && inhouseAdapter.getSelectedData().size() > 0) ?
                inhouseAdapter.getSelectedData().get(0) :
                null;

    }

    @Override
    public List<mdlTourDetail> getSelectedTourList() {
        // Callers must reach this only after loadTourList has created the adapter.
        return tourDetailAdapter.getSelectedData();

    }

    @Override
    public void openTicketScreen() {
        showLoadingWithDelay(() -> {
            mdlInHouseCustomer inHouseCustomer = getSelectedInhouseCustomer();
            // Outside package sale an empty package code is passed, so TicketActivity gets no
            // package.
            String packageCode = isPackagesSale() ? presenter.getFilterPackageCode() : "";
            startActivity(TicketActivity.newInstance(getApplicationContext(), inHouseCustomer, packageCode));

        });

    }

    @Override
    public void loadTourList(List<mdlTourDetail> list, boolean reload) {
        hideLoadingProgress();
        getActivity().runOnUiThread(() -> {

            if (tourDetailAdapter == null) tourDetailAdapter = new TourDetailAdapter(new ArrayList<>());
            if (list.size() == 0) {
                tourDetailAdapter.clearAllData();
                mainList.setAdapter(tourDetailAdapter);
                noRecordTxt.setVisibility(View.VISIBLE);

            } else {
                noRecordTxt.setVisibility(View.GONE);

                /**
                 * Seçim sınırı
                 * Packages sale olunca satılan paket sayısı kadar kişi seçilmesi gerekiyor.
                 */
                tourDetailAdapter.setSelectableCount(999);
                // The cap of 999 is replaced by the package size in package sale. For example, a
                // package of 3 items limits the selection to 3, and onNext then requires exactly
                // 3.
                if (isPackagesSale()) tourDetailAdapter.setSelectableCount(presenter.getPackageItemCount());

                /**
                 * Adapterdaki item sayısı
                 * animate: Listede hiçbir yoksa true olacak, bu sayede recycler animasyonla gelecek.
                 */
                boolean animate = (tourDetailAdapter.getItemCount() == 0);
                // The order matters: the cap is set before the data so new rows get the current
                // limit.
                if (reload) tourDetailAdapter.setAllData(list);
                this.mainList.setAdapter(tourDetailAdapter);
                if (animate) UtilsTransition.recyclerViewLoadAnimationFromBottom(mainList);

            }
        });

    }

    private void hideLoadingProgress() {
        getActivity().runOnUiThread(() -> {
            mainList.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);

        });
    }

    private void showLoadingProgress() {
        // Does nothing when the views are not bound yet; unlike hideLoadingProgress it runs
        // directly and so must be called on the UI thread.
        if (mainList != null && progressLayout != null) {
            mainList.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Otel&Tur dropdownu temizler.
     */
    public void onHotelClear(View view) {
        // Only the text and the presenter codes are cleared; the list changes after the next
        // onUpdateFilter.
        hotelspinner.setText("");
        tourspinner.setText("");
        presenter.setFilterHotelCode("");
        presenter.setFilterTourCode("");

    }

    /**
     * Tarih bölümünü temizler.
     */
    public void onDateClear(View view) {
        clearDates();

    }

    /**
     * The picker writes straight into the TextView, and getBeginDate and getEndDate read that text
     * back as the filter value.
     */
    public void onBegDate(View view) {
        UtilsSelector.datePicker(getActivity(), date_begin, false);

    }

    public void onEndDate(View view) {
        UtilsSelector.datePicker(getActivity(), date_end, false);

    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enable) {
        /**
         * Packages sale seçim değiştiğinde, Tour filtresi temizlenir ve ilgili filter değeri setlenir.
         */
        tourspinner.setText("");
        // Tour and package codes are both reset because onTourFilter stores its choice in one or
        // the other depending on the checkbox. When checked, the dialog opens at once with a
        // package title and a name column.
        presenter.setFilterPackageCode("");
        presenter.setFilterTourCode("");
        if (enable) {
            tourspinner.setHint("");
            onTourFilter(tourspinner);

        } else {
            tourspinner.setHint(R.string.nav_view_right_all_tours);

        }

        presenter.prepareTourList();

    }

    public void onUpdateFilter(View view) {
        // Package sale needs a chosen package, so the error event is posted and nothing is
        // fetched. A "<all>" choice in package mode also leaves the code empty and lands here.
        if (isPackagesSale() && TextUtils.isEmpty(presenter.getFilterPackageCode())) {
            postEvent(R.string.err_null_package);

        } else {
            presenter.prepareCache();

            /**
             * Tur listesindeki seçimler temizlenir.
             */
            if (tourDetailAdapter != null) tourDetailAdapter.clearAllSelected();

            /**
             * Aktif sekmeye göre filter değeri ile çekim yapılır.
             */
            switch (activePosition) {
                case 0:
                    presenter.getInhouseList();
                    break;
                case 1:
                    presenter.getTourList();
                    break;

            }

            onFilter(view);

        }

    }

    public void onNewTour(View view) {
        startActivityForResult(NewTourActivity.newInstance(getApplicationContext()), RequestCode.NewTour);

    }

    public void onFilter(View view) {
        toggleRightDrawer();

    }

    private void clearDates() {
        /**
         * Tarih bölümünü temizler.
         * Filter değerleri 7 gün olarak setlenir.
         */
        if (date_begin != null) date_begin.setText(UtilsDate.getDate("dd/MM/yyyy"));
        // Null checks cover calls made before binding; the end date is the same dd/MM/yyyy format,
        // offset by 7.
        if (date_end != null) date_end.setText(UtilsDate.getDate("dd/MM/yyyy", 7));

    }

    public void onHotel(View view) {
        FilterDialog dialog = new FilterDialog(getActivity());
        dialog.setToolbarTitle(getString(R.string.hotel_list));
        dialog.setSearchBoxHint(getString(R.string.searchhere));
        dialog.setList(presenter.getHotelList());
        dialog.setOnCloseListener(v -> {
            UtilsKeyboard.hideSoftKeyboard(getActivity());
            dialog.dispose();

        });
        // The "<all>" item is stored as an empty hotel code, meaning no hotel filter. The dialog
        // is disposed both on close and on selection.
        dialog.show("Otel", "Adi", (DialogListener.Single) item -> {
            loadHotelFilterText(item.getName());
            if (item.getCode().equalsIgnoreCase("<all>")) presenter.setFilterHotelCode("");
            else presenter.setFilterHotelCode(item.getCode());
            dialog.dispose();

        });
    }

    public void onTourFilter(View view) {
        FilterDialog dialog = new FilterDialog(getActivity());
        dialog.setToolbarTitle(getTourFilterDialogTitle());
        dialog.setSearchBoxHint(getString(R.string.searchhere));
        dialog.setList(presenter.getTourFilterList());
        dialog.setOnCloseListener(v -> {
            UtilsKeyboard.hideSoftKeyboard(getActivity());
            dialog.dispose();

        });
        dialog.show("Kodu", getTourFilterDialogNameField(), (DialogListener.Single) item -> {
            loadTourFilterText(item.getName());
            // For example, picking "<all>" stores "", and picking a code stores that code. It goes
            // into the package code when package sale is checked and into the tour code otherwise.
            String filterCode = item.getCode().equalsIgnoreCase("<all>") ? "" : item.getCode();
            if (isPackagesSale()) presenter.setFilterPackageCode(filterCode);
            else presenter.setFilterTourCode(filterCode);
            dialog.dispose();

        });
    }

    private void loadTourFilterText(String name) {
        tourspinner.setText(name);

    }

    private void loadHotelFilterText(String name) {
        hotelspinner.setText(name);

    }

    /**
     * Switches the dialog's name column and title between package mode and tour mode to match the
     * list the presenter supplies.
     */
    private String getTourFilterDialogNameField() {
        return (packagessale.isChecked() ? "Tanimi" : "Adi");

    }

    private String getTourFilterDialogTitle() {
        return (getString(packagessale.isChecked() ? R.string.tourpackage : R.string.tour_sale));

    }

    /**
     * Runs on the search subscriber's io thread. The text filter is set, the filtered list is
     * rebuilt, and only then is it fetched.
     */
    private void reloadListFromSearchBox(String text) {
        if (activePosition == 0) {
            presenter.setCustomerFilterText(text);
            presenter.prepareCustomers();
            presenter.getInhouseList();

        } else {
            presenter.setTourFilterText(text);
            presenter.prepareTourList();
            presenter.getTourList();

        }
    }

    /**
     * Sonraki ekrana geçiş butonu.
     */
    public void onNext(View view) {
        /**
         * Listede kimse seçili değilse diğer sekmeye geçilir.
         */
        if (tourDetailAdapter == null || tourDetailAdapter.getSelectedData().size() == 0) {
            // Unlike selectorEvent, this switch neither clears the search box nor shows the
            // progress layout. The focus method is chosen from the current position before it is
            // flipped, and it is used even on the tour tab when no tour is selected.
            if (activePosition == 0) focusTourListTab();
            else focusInhouseTab();
            changeActivePosition();
            return;

        }

        // For example, a 4-item package with 3 tours selected posts the count error and stays on
        // the screen.
        if (isPackagesSale() && tourDetailAdapter.getSelectedData().size() != presenter.getPackageItemCount()) {
            postEvent(R.string.err_quicksale_package_counterror);

        } else {
            // Earlier local ticket data is cleared before the new ticket info is prepared.
            presenter.clearLocalTicketData();
            presenter.prepareTicketInfos();

        }
    }

    private List<mdlInHouseCustomer> prepareInHouseHeaders(List<mdlInHouseCustomer> list) {
        List<mdlInHouseCustomer> result = new ArrayList<>();
        // Sorts the caller's list in place, ignoring case, by getOtel.
        Collections.sort(list, (customer, otherCustomer) -> customer.getOtel().compareToIgnoreCase(otherCustomer.getOtel()));
        String lastheader = null;
        for (int i = 0; i < list.size(); i++) {
            mdlInHouseCustomer customer = list.get(i);
            /**
             * Eklenen kayıt bir önceki otelin kaydı değil ise ara başlık eklenir...
             */
            if (TextUtils.isEmpty(lastheader) || !lastheader.equals(customer.getOtel())) {
                mdlInHouseCustomer header = new mdlInHouseCustomer();
                header.isHeader = true;
                // The header row carries only the display name from the first customer of its
                // group and is marked by isHeader.
                header.setOtelAdi(customer.getOtelAdi());
                result.add(header);
                lastheader = customer.getOtel();

            }

            result.add(customer);

        }

        return result;

    }

}
