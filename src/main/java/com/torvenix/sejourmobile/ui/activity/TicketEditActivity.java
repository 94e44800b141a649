/*
 * Runs the ticket edit screen. It copies tour, operator, hotel, voucher and flags from the
 * launching intent into a TicketEditPresenter, fills the form from the ticket, customers and tour
 * extras the presenter returns, and feeds user input back through the view getters. Presenter
 * callbacks may come from a background thread, such as the tour-extra fetch started in
 * onAddCustomer, so each one moves to runOnUiThread before touching widgets. Two flags track
 * passengers: isPassengerSaved makes leaving with an open new-passenger form ask for confirmation,
 * and isCustomerlistChanged makes finish report RESULT_OK. Saving and going back both pass the
 * child-age check first.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrizo.filterdialog.FilterDialog;
import com.obrizo.filterdialog.model.DialogListener;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.repository.TicketEditRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsSelector;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.TicketCustomerAdapter;
import com.torvenix.sejourmobile.ui.adapter.TourExtraAdapter;
import com.torvenix.sejourmobile.ui.base.BaseActivity;
import com.torvenix.sejourmobile.ui.customview.component.SpecialTextInputLayout;
import com.torvenix.sejourmobile.ui.customview.component.SwipeHelper;
import com.torvenix.sejourmobile.ui.presenter.TicketEditPresenter;
import com.torvenix.sejourmobile.ui.view.TicketEditView;

import java.util.ArrayList;
import java.util.List;

public class TicketEditActivity extends BaseActivity implements TicketEditView {

    @BindView(R.id.tour) TextView tour;
    @BindView(R.id.date) TextView date;
    @BindView(R.id.pickup) TextView pickup;
    @BindView(R.id.roomno) SpecialTextInputLayout roomno;
    @BindView(R.id.otel_name) SpecialTextInputLayout otel_name;
    @BindView(R.id.serial) SpecialTextInputLayout serial;
    @BindView(R.id.ticketno) SpecialTextInputLayout ticketno;
    @BindView(R.id.remark) SpecialTextInputLayout remark;
    @BindView(R.id.free) SwitchCompat free;
    @BindView(R.id.discountper) SpecialTextInputLayout discountper;
    @BindView(R.id.discount) SpecialTextInputLayout discount;
    @BindView(R.id.noncommissionamount) SpecialTextInputLayout noncommissionamount;
    @BindView(R.id.specialPrice) SpecialTextInputLayout specialPrice;
    @BindView(R.id.specialCurreny) TextView specialCurreny;
    @BindView(R.id.ticketInfoProgress) View ticketInfoProgress;
    @BindView(R.id.customerProgressBar) View customerProgressBar;
    @BindView(R.id.customerList) RecyclerView customerList;
    @BindView(R.id.adultCount) TextView adultCount;
    @BindView(R.id.childCount) TextView childCount;
    @BindView(R.id.infCount) TextView infCount;
    @BindView(R.id.adult_remove) View adult_remove;
    @BindView(R.id.adult_add) View adult_add;
    @BindView(R.id.child_remove) View child_remove;
    @BindView(R.id.child_add) View child_add;
    @BindView(R.id.inf_remove) View inf_remove;
    @BindView(R.id.inf_add) View inf_add;
    @BindView(R.id.newcustomer_layout) LinearLayout newcustomer_layout;
    @BindView(R.id.newcustomer_edit) ImageButton newcustomer_edit;
    @BindView(R.id.newcustomer_add) ImageButton newcustomer_add;
    @BindView(R.id.operator) SpecialTextInputLayout operator;
    @BindView(R.id.tourExtraProgressBar) View tourExtraProgressBar;
    @BindView(R.id.tourExtraList) RecyclerView tourExtraList;
    @BindView(R.id.title) SpecialTextInputLayout title;
    @BindView(R.id.name) SpecialTextInputLayout name;
    @BindView(R.id.age) SpecialTextInputLayout age;
    @BindView(R.id.passportNo) SpecialTextInputLayout passportNo;

    /**
     * Created in initPresenter. onCreateView, onAsynchronousLoad, the click handlers and both
     * listener classes dereference it, so initPresenter must run before any of them.
     */
    TicketEditPresenter presenter;

    // false while a new passenger is being entered and not saved yet
    private boolean isPassengerSaved = true;
    /**
     * Set after a swipe delete or a saved new passenger; finish then returns RESULT_OK even when
     * the user simply backs out.
     */
    private boolean isCustomerlistChanged = false;
    // active ticket for tourextra calculate condition
    private mdlTicket activeTicket;

    /**
     * Each extra key here must match the one read in onAsynchronousLoad, which copies an extra
     * only when it is present.
     */
    public static Intent newInstance(Context context,
                                     int tourId,
                                     String turop,
                                     String voucher,
                                     String otel,
                                     boolean noCustomer,
                                     int activeTicketPosition){
        Intent intent = new Intent(context,TicketEditActivity.class);
        intent.putExtra("TourID",tourId);
        intent.putExtra("Turop",turop);
        intent.putExtra("Voucher",voucher);
        intent.putExtra("Otel",otel);
        intent.putExtra("NoCustomer",noCustomer);
        intent.putExtra("ActiveTicketPosition", activeTicketPosition);
        return intent;
    }


    @Override
    public int getContentView() {
        return R.layout.activity_ticket_edit;
    }

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        // The new-passenger form starts hidden and reset to Mr with empty fields; onAddCustomer
        // opens it.
        newcustomer_layout.setVisibility(View.GONE);
        clearNewCustomerContent();
        UtilsRecyclerView.prepareVerticalManRecycler(customerList);
        UtilsRecyclerView.prepareVerticalManRecycler(tourExtraList);
        // Locks special price and currency when the session disallows special pricing; onSave
        // still reads whatever these fields hold.
        if(!presenter.isAllowSpecialPrice()){
            specialPrice.setEnabled(false);
            specialCurreny.setEnabled(false);
        }

        // debit is active and manual debit not active
        if(presenter.isUseDebit()){
            ticketno.setEnabled(false);
            serial.setEnabled(false);

            // Net effect: with debit off both fields stay editable; with debit on and manual debit
            // off both are locked; with both on they are editable again.
            if(presenter.isUseManualDebit()){
                serial.setEnabled(true);
                ticketno.setEnabled(true);
            }
        }
        // The helper attaches to customerList and gives each row one Remove underlay button, which
        // asks for confirmation before deleting.
        new SwipeHelper(this, customerList) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton(
                        getString(R.string.remove),
                        R.drawable.ic_trash,
                        ContextCompat.getColor(getApplicationContext(), R.color.ticket_header),
                        pos -> UtilsDialog.createAlertDialog(getActivity())
                                .setMessage(getText(R.string.titles_dialog_delete)).setCancelable(false)
                                .setPositiveButton(R.string.yes, (dialog, which) -> {
                                    try {
                                        TicketCustomerAdapter adapter = (TicketCustomerAdapter) customerList.getAdapter();
                                        mdlTicketCustomer adapterItem = adapter.getItemFromPosition(pos);

                                        // The group leader can't be removed; an error event is
                                        // posted and nothing else changes.
                                        if(adapterItem.isLeader()){
                                            postEvent(R.string.err_delete_leader);
                                            return;
                                        }

                                        // The presenter deletes the customer by record id before
                                        // the local counters and adapter are touched.
                                        presenter.deleteCustomerFromTicket(adapterItem.getRecId());

                                        if(activeTicket != null){
                                            // The counter to lower is picked by title, ignoring
                                            // case: "chd" lowers child, "inf" lowers baby, and any
                                            // other title such as "mr" or "mrs" lowers adult.
                                            if(adapterItem.getTitle().equalsIgnoreCase("chd"))
                                                activeTicket.setChild(activeTicket.getChild()-1);
                                            else if(adapterItem.getTitle().equalsIgnoreCase("inf"))
                                                activeTicket.setBaby(activeTicket.getBaby()-1);
                                            else
                                                activeTicket.setAdult(activeTicket.getAdult()-1);

                                            activeTicket.save();

                                            // The ticket is reloaded after saving so
                                            // runAfterTicketLoad applies the permission locks
                                            // again.
                                            presenter.getCompositeDisposable().add(presenter.getTicket().subscribe(ignored -> {
                                                runAfterTicketLoad();
                                            }));
                                        }

                                        // The row leaves the adapter last. Any exception is
                                        // swallowed by the empty catch, so steps after a failing
                                        // one are skipped without notice.
                                        adapter.removeItem(pos);
                                        isCustomerlistChanged = true;
                                    }catch (Exception ignored){ }
                                })
                                .setNegativeButton(R.string.cancel, null).show()
                ));
            }
        };
    }

    @Override
    public void initUi() {
        // Binds every @BindView field; the widgets are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        // The view, session manager and repository must all be attached before the presenter makes
        // any data call.
        presenter = new TicketEditPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new TicketEditRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        // get bundle
        if(getIntent().hasExtra("TourID")) presenter.setTourID(getIntent().getIntExtra("TourID",0));
        // A missing extra leaves the presenter's own value untouched; the -1 default applies only
        // if the key exists with the wrong type.
        if(getIntent().hasExtra("ActiveTicketPosition")) presenter.setActiveTicketPosition(getIntent().getIntExtra("ActiveTicketPosition",-1));
        if(getIntent().hasExtra("Turop")) presenter.setTurop(getIntent().getStringExtra("Turop"));
        if(getIntent().hasExtra("Voucher")) presenter.setVoucher(getIntent().getStringExtra("Voucher"));
        if(getIntent().hasExtra("Otel")) presenter.setOtel(getIntent().getStringExtra("Otel"));
        if(getIntent().hasExtra("NoCustomer")) presenter.setNoCustomer(getIntent().getBooleanExtra("NoCustomer",false));

        // get ticket related customer
        getActivity().runOnUiThread(() -> new Handler().postDelayed(() -> {
            presenter.getCompositeDisposable().add(presenter.getTicket().subscribe(ignored -> runAfterTicketLoad()));
        },1000));

        // Runs right away, before the delayed ticket load, and relies on turop and otel having
        // just been copied from the intent.
        loadExtras();
    }

    /**
     * Runs after each ticket load. It only disables fields and never re-enables them.
     */
    private void runAfterTicketLoad() {
        runOnUiThread(() -> {
            if(!presenter.isPickupTimeChangeable()){
                pickup.setEnabled(false);
            }
            // The free switch needs both permission flags. If either is false it is also
            // unchecked, so isFree reports false on save.
            if(!presenter.isAllowFreeTickets() || !presenter.isAllowFreeTicketForSelf()){
                free.setEnabled(false);
                free.setChecked(false);
            }
            if(!presenter.isAllowDiscounts()){
                discountper.setEnabled(false);
                discount.setEnabled(false);
            }
        });
    }

    /**
     * Operator and hotel are shown from the presenter and stay selectable only when the intent
     * left them empty. For example, a supplied Turop disables the operator field, and onOperator
     * then returns early.
     */
    private void loadExtras() {
        // load operator
        loadOperator(presenter.getTurop());
        // turop is empty
        clickableTurOpContent(TextUtils.isEmpty(presenter.getTurop()));

        // load hotel
        loadOtelName(presenter.getHotelNameFromCode());
        // is otel empty
        clickableHotelContent(TextUtils.isEmpty(presenter.getOtel()));
    }

    private void clickableHotelContent(boolean enable) {
        getActivity().runOnUiThread(() -> otel_name.setEnabled(enable));
    }

    private void loadOtelName(String hotel) {
        getActivity().runOnUiThread(() -> otel_name.setText(hotel));
    }

    private void clickableTurOpContent(boolean enable) {
        getActivity().runOnUiThread(() -> operator.setEnabled(enable));
    }

    private void loadOperator(String turop) {
        getActivity().runOnUiThread(() -> operator.setText(turop));
    }

    /**
     * Checks special price against currency, then runs the child-age check. Only in its
     * continuation are the selected extras and ticket info saved and the activity finished with
     * RESULT_OK.
     */
    public void onSave(View v){
        // special price enable but currency not selected issue
        if(!TextUtils.isEmpty(specialPrice.getText().trim()) && Double.valueOf(specialPrice.getText().trim()) > 0) {
            if (TextUtils.isEmpty(specialCurreny.getText().toString().trim())) {
                postEvent(R.string.ticket_edit_err_null_currency);
                return;
            }
        }

        // child and infant age control
        checkChdAndInfAges(() -> {
            // get item tour extras
            if(tourExtraList != null && tourExtraList.getAdapter() != null){
                // Only the adapter's selected extras go to the presenter. If the extras haven't
                // loaded yet there is no adapter and this step is skipped.
                List<mdlTourExtra> list=((TourExtraAdapter)tourExtraList.getAdapter()).getSelectedData();
                // if is selected then save to db
                presenter.saveTourExtra(list);
            }

            // save info tab
            presenter.saveTicketInfo();

            // save and exit from edit page
            setResult(RESULT_OK);
            // This calls the overridden finish below, so an open unsaved passenger form still
            // triggers the quit confirmation.
            finish();
        });
    }

    private void clearNewCustomerContent(){
        // "Mr" matches index 0, which getCustomerTitleIndex also returns while title has no tag.
        title.setText("Mr");
        name.setText("");
        age.setText("");
        passportNo.setText("");
    }

    @Override
    public void loadCustomers(List<mdlTicketCustomer> customerList) {
        loadCustomersAdapter(customerList);
    }

    @Override
    public void loadCustomersAges(int adultCount, int childCount, int infCount) {
        // The counters are stored as plain text; the add and remove handlers parse these same
        // TextViews back into ints.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TicketEditActivity.this.adultCount.setText(String.valueOf(adultCount));
                TicketEditActivity.this.childCount.setText(String.valueOf(childCount));
                TicketEditActivity.this.infCount.setText(String.valueOf(infCount));
            }
        });
    }

    private void loadCustomersAdapter(List<mdlTicketCustomer> customerList) {
        runOnUiThread(() -> {
            // hide loading
            if(customerProgressBar.getVisibility() != View.GONE) customerProgressBar.setVisibility(View.GONE);

            // if no adapter
            if (this.customerList.getAdapter() == null) {
                // The adapter is created only once; later calls only replace its data.
                TicketCustomerAdapter adapter = new TicketCustomerAdapter(new ArrayList<>());
                adapter.setActivity(getActivity());
                adapter.setCustomerListener(new TicketEditCustomerListener(this));
                this.customerList.setAdapter(adapter);

                // customer list prepare after add to adapter for wrap_content
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // One LayoutParams instance is shared by both lists, so each gets MATCH_PARENT
                // width and WRAP_CONTENT height.
                this.customerList.setLayoutParams(params);
                this.tourExtraList.setLayoutParams(params);
            }

            // load all customers
            ((TicketCustomerAdapter) this.customerList.getAdapter()).setAllData(customerList);
            UtilsTransition.recyclerViewLoadAnimationFromBottom(this.customerList);
        });
    }

    @Override
    public void loadTicket(mdlTicket ticket) {
        runOnUiThread(() -> {
            // The header is the presenter-resolved tour name and the region joined by " / ".
            tour.setText(presenter.getTourName(ticket.getTour()) + " / " + ticket.getRegion());
            date.setText(ticket.getDate());
            pickup.setText(ticket.getPickUpTime());
            roomno.setText(ticket.getRoomNo());
            serial.setText(ticket.getSerial());
            ticketno.setText(ticket.getTicketNo());
            remark.setText(ticket.getRemark());
            // DecimalToString shows zero amounts as empty fields, and the getters read empty back
            // as 0, so a zero amount survives a save unchanged.
            discount.setText(DecimalToString(ticket.getDiscountPrice()));
            discountper.setText(DecimalToString(ticket.getDiscountPerc()));
            specialCurreny.setText(ticket.getSpecialCurrency());
            specialPrice.setText(DecimalToString(ticket.getSpecialPrice()));
            noncommissionamount.setText(DecimalToString(ticket.getNonCommissionAmount()));
            free.setChecked(ticket.isFree());

            // The counter buttons become visible only after a ticket has loaded.
            ticketInfoProgress.setVisibility(View.GONE);
            adult_remove.setVisibility(View.VISIBLE);
            adult_add.setVisibility(View.VISIBLE);
            child_remove.setVisibility(View.VISIBLE);
            child_add.setVisibility(View.VISIBLE);
            inf_remove.setVisibility(View.VISIBLE);
            inf_add.setVisibility(View.VISIBLE);

            // active ticket for tourextra calculate condition
            this.activeTicket = ticket;
        });
    }

    @Override
    public void loadTourExtras(List<mdlTourExtra> tourExtraList, List<mdlTourExtra> selectedTourExtraList) {
        runOnUiThread(() -> {
            // hide loading
            if(tourExtraProgressBar.getVisibility() != View.GONE) tourExtraProgressBar.setVisibility(View.GONE);

            // if no adapter
            if (this.tourExtraList.getAdapter() == null) {
                TourExtraAdapter adapter = new TourExtraAdapter(new ArrayList<>());
                // Plain item clicks do nothing; extra changes arrive through
                // TicketEditTourExtraListener instead.
                adapter.setListener((view, position) -> {});
                adapter.setActivity(getActivity());
                // activeTicket is whatever loadTicket last stored, and it is null if the ticket
                // hasn't loaded yet.
                adapter.setTicket(activeTicket); // pass the active ticket for tourExtra specRule calculate
                adapter.setTourExtraListener(new TicketEditTourExtraListener(this));
                this.tourExtraList.setAdapter(adapter);

                // when getting the old selected items
                if(selectedTourExtraList != null && !selectedTourExtraList.isEmpty()){
                    adapter.setSelectedData(selectedTourExtraList);
                }
            }

            // load all tourExtra ticket list
            ((TourExtraAdapter) this.tourExtraList.getAdapter()).setAllData(tourExtraList);
            UtilsTransition.recyclerViewLoadAnimationFromBottom(this.tourExtraList);
        });
    }

    /**
     * Zero, including -0.0, becomes an empty string; any other value uses Double's string form, so
     * 12.5 gives "12.5" and 10 gives "10.0".
     */
    private String DecimalToString(double value){
        return value==0 || value==0.0 ? "" : String.valueOf(value);
    }

    @Override
    public String getCustomerName() {
        return name.getText().trim();
    }

    /**
     * The tag is the position stored by onTitle (0 Mr, 1 Mrs, 2 Chd, 3 Inf). With no tag, as right
     * after newCustomerSuccessful clears it, the index is 0.
     */
    @Override
    public int getCustomerTitleIndex() {
        //model: "Mr","Mrs","Chd","Inf"
        return title.getTag()==null ? 0 : Integer.valueOf(String.valueOf(title.getTag()));
    }

    @Override
    public Integer getCustomerAge() {
        // An empty age field gives null, which is distinct from an entered 0.
        return TextUtils.isEmpty(age.getText()) ? null : Integer.valueOf(age.getText());
    }

    @Override
    public String getCustomerTitle() {
        // The title is lowercased, so the stored form is e.g. "chd", the same form the
        // swipe-delete handler compares against.
        return title.getText().toLowerCase().trim();
    }

    @Override
    public String getPickUpTime() {
        return pickup.getText().toString().trim();
    }

    @Override
    public String getRoomNo() {
        return roomno.getText();
    }

    @Override
    public String getSerial() {
        return serial.getText();
    }

    @Override
    public String getTicketNo() {
        return ticketno.getText();
    }

    @Override
    public String getRemark() {
        return remark.getText();
    }

    @Override
    public boolean isFree() {
        return free.isChecked();
    }

    @Override
    public Double getNonCommissionAmount() {
        try {
            // A non-numeric entry is caught here and reported as 0.
            return TextUtils.isEmpty(noncommissionamount.getText()) ? 0 : Double.valueOf(noncommissionamount.getText());
        }catch (Exception ignored){ }
        return new Double(0);
    }

    @Override
    public Double getDiscountPrice() {
        // Empty means 0, the mirror of DecimalToString showing 0 as empty.
        return TextUtils.isEmpty(discount.getText()) ? 0 : Double.valueOf(discount.getText());
    }

    @Override
    public Double getDiscountPerc() {
        return TextUtils.isEmpty(discountper.getText()) ? 0 : Double.valueOf(discountper.getText());
    }

    @Override
    public Double getSpecialPrice() {
        return TextUtils.isEmpty(specialPrice.getText()) ? 0 : Double.valueOf(specialPrice.getText());
    }

    @Override
    public String getSpecialCurrency() {
        return specialCurreny.getText().toString().trim();
    }

    @Override
    public void hideCustomerEditBtn() {
        getActivity().runOnUiThread(() -> newcustomer_edit.setVisibility(View.GONE));
    }

    /**
     * One button toggles two steps: the first tap opens the form, switches the icon to confirm and
     * marks the passenger unsaved; the second tap tries to save it.
     */
    public void onAddCustomer(View v){
        // show customer new add layout
        if(newcustomer_layout.getVisibility() == View.GONE){
            // if otel or operator empty
            if(presenter.otelOrOperatorEmpty()){
                showToast(getString(R.string.err_otel_or_operator_empty));
                return;
            }

            ((ImageButton)v).setImageResource(R.drawable.ic_confirmate);
            isPassengerSaved = false;
            showNewCustomerLayout();
        }
        // if new customer success added secondly insert btn click is managed branch
        else {
            insertNewCustomerLayout();

            // load tourextra
            new Thread(){ @Override public void run() { presenter.getTourExtras(); }}.start();
        }
    }

    /**
     * Runs only after a successful save. Clearing the tag makes the next passenger's title index
     * default to 0.
     */
    private void newCustomerSuccessful() {
        isPassengerSaved = true;
        isCustomerlistChanged = true;
        title.setTag(null);
    }

    private void insertNewCustomerLayout() {
        // A name that is blank after trimming is rejected before any save.
        if(TextUtils.isEmpty(getCustomerName())){
            postEvent(R.string.err_null_customername);
            return;
        }

        // With more than one available ticket the user chooses: Yes adds the passenger to all
        // tickets, No only to this one, and Manual opens a picker of other tickets.
        if (customerAddToAllTicketRuleCheck()) {
            UtilsDialog.createAlertDialog(getActivity()).setMessage(R.string.add_customer_all_ticket)
                    .setPositiveButton(R.string.yes, (dialog, which) -> insertTicket(true))
                    .setNegativeButton(R.string.no, (dialog, which) -> insertTicket(false))
                    .setNeutralButton(R.string.manual, (dialog, which) -> insertToSomeTicket()).show();
        } else insertTicket(false);
    }

    /* true when more than one ticket is available */
    private boolean customerAddToAllTicketRuleCheck(){
        return presenter.getAvailableTicketCount() > 1;
    }

    private void insertTicket(boolean addAllTicketsFlag){
        // The form resets only when the presenter reports success. On failure it stays open with
        // the input, and isPassengerSaved stays false.
        if(presenter.saveCustomer(addAllTicketsFlag)){
            presenter.prepareCustomers(false);
            // is new customer added then hide layout and clear layout content
            newcustomer_layout.setVisibility(View.GONE);
            clearNewCustomerContent();
            hideKeyboard();
            newcustomer_add.setImageResource(R.drawable.ic_plus);
            newCustomerSuccessful();
        }
        // Runs on both outcomes and only reveals the edit button once the presenter has customers.
        showEditButton();
    }

    private void insertToSomeTicket(){
        FilterDialog bottomSheetDialog = new FilterDialog(getActivity());
        bottomSheetDialog.setToolbarTitle(getString(R.string.ticket));
        bottomSheetDialog.setSearchBoxHint(getString(R.string.searchhere));
        // Lists every ticket except the current one, with up to 999 selectable.
        bottomSheetDialog.setList(presenter.getAllTicketListExcludeItSelf());
        bottomSheetDialog.setSelectableCount(999);
        bottomSheetDialog.setSelectButtonText(getString(R.string.choose));
        // The chosen items go to saveCustomerToTicket; the dialog is disposed whether or not that
        // save succeeds.
        bottomSheetDialog.show("Id", "header", (DialogListener.Multiple) items -> {
            if(presenter.saveCustomerToTicket(items)){
                presenter.prepareCustomers(false);
                // is new customer added then hide layout and clear layout content
                newcustomer_layout.setVisibility(View.GONE);
                clearNewCustomerContent();
                hideKeyboard();
                newcustomer_add.setImageResource(R.drawable.ic_plus);
                // Like insertTicket, only a successful save marks the passenger saved.
                postEvent(R.string.successfully);
                newCustomerSuccessful();
            }
            showEditButton();
            bottomSheetDialog.dispose();
        });
    }

    private void showNewCustomerLayout(){
        // request focus
        newcustomer_layout.setVisibility(View.VISIBLE);
        name.requestFocus();
        // The name field is prefilled with the leader's name.
        name.setText(presenter.getLeaderName());

    }

    public void onCurreny(View v){
        UtilsSelector.currenyDialog(this, presenter.getCurrencyList(), (dialog, position) -> {
            // The position indexes a fresh getCurrencyList result, so it must be in the same order
            // as the list the dialog showed.
            specialCurreny.setText(presenter.getCurrencyList().get(position).getDoviz());
            dialog.dismiss();
        });
    }

    public void onPickUp(View v){
        UtilsSelector.openTimePicker(this, pickup.getText().toString(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Hour and minute each pass through UtilsDate.addZeroMount and are joined as
                // hour:minute; getPickUpTime later reads this text back, trimmed.
                pickup.setText(UtilsDate.addZeroMount(String.valueOf(hour)) + ":" + UtilsDate.addZeroMount(String.valueOf(minute)));
            }
        });
    }

    public void onTitle(View v){
        UtilsSelector.titleDialog(this, true, (dialog, position) -> {
            // The array order must match the dialog's rows. The position is also kept as the tag
            // that getCustomerTitleIndex reads.
            title.setText(new String[]{"Mr", "Mrs", "Chd", "Inf"}[position]);
            title.setTag(position);
            dialog.dismiss();
        });
    }

    public void onEdit(View view){
        postEvent(R.string.info_customer_edit);
    }

    public void onHotel(View view){
        // The field is disabled when the intent supplied a hotel (see loadExtras), so the picker
        // can't change it.
        if(!view.isEnabled()){
            return;
        }

        FilterDialog bottomSheetDialog = new FilterDialog(getActivity());
        bottomSheetDialog.setToolbarTitle(getString(R.string.titles_filter_hotel));
        bottomSheetDialog.setSearchBoxHint(getString(R.string.searchhere));
        bottomSheetDialog.setList(presenter.getHotelList());
        bottomSheetDialog.show("Otel","Adi", (DialogListener.Single) item -> {
            // The presenter keeps the hotel code while the field shows the hotel name.
            presenter.setOtel(item.getCode());
            loadOtelName(item.getName());
            bottomSheetDialog.dispose();
        });
    }

    public void onOperator(View view) {
        if(!view.isEnabled()){
            return;
        }

        FilterDialog bottomSheetDialog = new FilterDialog(getActivity());
        bottomSheetDialog.setToolbarTitle(getString(R.string.titles_filter_operator));
        bottomSheetDialog.setSearchBoxHint(getString(R.string.searchhere));
        bottomSheetDialog.setList(presenter.getOperator());
        bottomSheetDialog.show("Kodu","Adi", (DialogListener.Single) item -> {
            // Unlike the hotel, the operator field shows the same code the presenter stores.
            presenter.setTurop(item.getCode());
            loadOperator(item.getCode());
            bottomSheetDialog.dispose();
        });
    }

    private void showEditButton(){
        if(newcustomer_edit.getVisibility() == View.GONE && !presenter.isCustomerEmpty())
            newcustomer_edit.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        // With an unsaved passenger form open, quitting needs confirmation. Confirming calls
        // super.finish directly, so this path sets no result itself.
        if(!isPassengerSaved){
            UtilsDialog.confirmationDialog(this, getString(R.string.want_to_quit), getString(R.string.passenger_not_saved), (dialog, which) -> {
                super.finish();
            }, (dialog, which) -> {}).show();
            return;
        }
        else if(isCustomerlistChanged){
            setResult(RESULT_OK);
            super.finish();
            return;
        }
        super.finish();
    }

    public void onAdlRem(View view) {
        // The counter text is the source. For example, "3" becomes 2 only if the presenter holds
        // more than one customer and actually removes an adult; the list is then rebuilt.
        int count = Integer.parseInt(adultCount.getText().toString().trim());
        if(count > 0 && presenter.customerCount() > 1){
            count = count-1;
            if(presenter.removeLastAdult()){
                adultCount.setText(String.valueOf(count));
                presenter.prepareCustomers(false);
            }
        }
    }

    public void onAdlAdd(View view) {
        int count = Integer.parseInt(adultCount.getText().toString().trim());
        count = count+1;
        adultCount.setText(String.valueOf(count));
        // The counter goes up before the customer is made by addRandomCustomer for the active
        // ticket with title "mr"; nothing checks whether adding fails, and the row arrives through
        // loadNewCustomer.
        mdlTicketCustomer customer = presenter.addRandomCustomer(presenter.getActiveTicketId(),"mr");
        presenter.addNewCustomer(customer);
    }

    public void onChdRem(View view) {
        int count = Integer.parseInt(childCount.getText().toString().trim());
        // Same rule as onAdlRem, applied to children.
        if(count > 0 && presenter.customerCount() > 1){
            count = count-1;
            if(presenter.removeLastChild()){
                childCount.setText(String.valueOf(count));
                presenter.prepareCustomers(false);
            }
        }
    }

    public void onChdAdd(View view) {
        int count = Integer.parseInt(childCount.getText().toString().trim());
        count = count+1;
        childCount.setText(String.valueOf(count));
        // Like onAdlAdd, but the customer gets title "chd", which counts as a child.
        mdlTicketCustomer customer = presenter.addRandomCustomer(presenter.getActiveTicketId(),"chd");
        presenter.addNewCustomer(customer);
    }

    @Override
    public void loadNewCustomer(mdlTicketCustomer customer) {
        // Ignored until the customer adapter exists, that is, before the first loadCustomers.
        if(this.customerList.getAdapter() != null){
            ((TicketCustomerAdapter)this.customerList.getAdapter()).insertItem(customer);
        }
    }

    public void onInfRem(View view) {
        int count = Integer.parseInt(infCount.getText().toString().trim());
        // Same rule as onAdlRem, applied to infants.
        if(count > 0 && presenter.customerCount() > 1){
            count = count-1;
            if(presenter.removeLastInfant())
            {
                infCount.setText(String.valueOf(count));
                presenter.prepareCustomers(false);
            }
        }
    }

    public void onInfAdd(View view) {
        int count = Integer.parseInt(infCount.getText().toString().trim());
        count = count+1;
        infCount.setText(String.valueOf(count));
        // Like onAdlAdd, but the customer gets title "inf", which counts as an infant.
        mdlTicketCustomer customer = presenter.addRandomCustomer(presenter.getActiveTicketId(),"inf");
        presenter.addNewCustomer(customer);
    }

    @Override
    public void onBackPressed() {
        // Going back passes the same child-age check as saving.
        checkChdAndInfAges(() -> {
            TicketEditActivity.super.onBackPressed();
        });
    }

    /**
     * Runs the continuation at once when the presenter reports every child has an age. Otherwise a
     * warning appears: Enter age just closes it, and Continue without age runs the continuation.
     * The returned value is always true.
     */
    private boolean checkChdAndInfAges(Runnable runnable) {
        // child age issue
        if (!presenter.areAllChildHaveAge()) {
            UtilsDialog.createAlertDialog(getActivity())
                    .setTitle(R.string.warning)
                    .setMessage(R.string.err_null_chd_age)
                    .setPositiveButton(R.string.enter_age, null)
                    .setNegativeButton(R.string.continue_without_age, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(runnable != null)
                                runnable.run();
                        }
                    }).show();
        }
        else {
            if(runnable != null)
                runnable.run();
        }
        return true;
    }
}
