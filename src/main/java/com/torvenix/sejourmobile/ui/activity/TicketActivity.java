/*
 * Shows the list of tickets for one in-house guest, or, when no guest is passed, for a tour
 * operator and hotel that the user picks in two filter dialogs. It forwards the save, calculate
 * and payment actions to a TicketPresenter. The launching Intent carries the guest fields under
 * fixed extra keys, and onAsynchronousLoad copies them into the presenter before any loading
 * starts. The presenter answers through the TicketView callbacks: loadTicketList fills the
 * RecyclerView, and paymentDialog and openPartialPaymentActivity run the payment steps. A row tap
 * opens TicketEditActivity for a result, and an OK result reloads and recalculates the list.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.activeandroid.Cache;
import com.activeandroid.query.Delete;
import com.galdero.accept.acceptpossdk.Transaction;
import com.obrizo.filterdialog.FilterDialog;
import com.obrizo.filterdialog.model.DialogListener;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.constant.RequestCode;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.interfaces.PaymentCallbak;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.core.data.repository.TicketRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsSelector;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.TicketAdapter;
import com.torvenix.sejourmobile.ui.base.BaseActivity;
import com.torvenix.sejourmobile.ui.presenter.TicketPresenter;
import com.torvenix.sejourmobile.ui.view.TicketView;

import java.util.List;

public class TicketActivity extends BaseActivity
  implements TicketView, AdapterListener {

  RelativeLayout ticketLayout;

  RecyclerView ticket_list;

  View ticket_progress;

  private TicketPresenter presenter;

  @Override
  public int getContentView() {
    return R.layout.activity_ticket;
  }

  /**
   * The extra keys written here must match the ones read in onAsynchronousLoad. When
   * inHouseCustomer is null, Turop, Voucher and Otel are left out and NoCustomer is true, so the
   * presenter's operator and hotel stay unset until the filter dialogs supply them.
   */
  public static Intent newInstance(Context context,
                                   mdlInHouseCustomer inHouseCustomer,
                                   String tourPackage) {
    Intent intent = new Intent(context, TicketActivity.class);
    intent.putExtra("TurPackage", tourPackage);
    if (inHouseCustomer != null) {
      intent.putExtra("Turop", inHouseCustomer.getTurop());
      intent.putExtra("Voucher", inHouseCustomer.getVoucher());
      intent.putExtra("Otel", inHouseCustomer.getOtel());
    }
    intent.putExtra("NoCustomer", inHouseCustomer == null);
    return intent;
  }

  @Override
  public void onRunBeforeonCreate() {
    setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
  }

  @Override
  public void onCreateView() {
    UtilsRecyclerView.prepareVerticalManRecycler(ticket_list);
  }

  @Override
  public void initUi() {
    ButterKnife.bind(this);
  }

  @Override
  public void initPresenter() {
    presenter = new TicketPresenter(this);
    presenter.attachView(this);
    presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
    presenter.attachRepository(new TicketRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
  }

  @Override
  public void onAsynchronousLoad() {
    // Each extra is copied only if it is present, so a missing key leaves that presenter field at
    // whatever value it had before.
    if (getIntent().hasExtra("Turop")) {
      presenter.setTurop(getIntent().getStringExtra("Turop"));
    }
    if (getIntent().hasExtra("Voucher")) {
      presenter.setVoucher(getIntent().getStringExtra("Voucher"));
    }
    if (getIntent().hasExtra("Otel")) {
      presenter.setOtel(getIntent().getStringExtra("Otel"));
    }
    if (getIntent().hasExtra("TurPackage")) {
      presenter.setTourPackage(getIntent().getStringExtra("TurPackage"));
    }
    if (getIntent().hasExtra("NoCustomer")) {
      presenter.setNoCustomer(getIntent().getBooleanExtra("NoCustomer", false));
    }
    // Deletes every locally stored mdlTourExtra row before any tickets load, so no extras from an
    // earlier session remain in the list.
    clearTourExtras();
    getActivity().runOnUiThread(() -> {
      showProgressBar();
      // In no-customer mode only getAllTicket runs, with no calculation, because the operator and
      // hotel are not chosen yet. Otherwise the private loadTicketList fetches the tickets and
      // then calculates them.
      if (presenter.isNoCustomer()) {
        presenter.getAllTicket();
      } else {
        loadTicketList();
      }
    });
    // Both filter dialogs open only in no-customer mode. Each choice calls
    // checkIfNoCustomerFieldIsNotEmpty, which reloads the list once both codes are set.
    if (presenter.isNoCustomer()) {
      getActivity().runOnUiThread(() -> {
        showHotelFilter();
        showTourOpFilter();
      });
    }
  }

  private void clearTourExtras() {
    // The delete runs only when the mdlTourExtra table is registered in the ActiveAndroid cache.
    if (Cache.getTableInfo(mdlTourExtra.class) != null) {
      new Delete().from(mdlTourExtra.class).execute();
    }
  }

  public void onSave(View v) {
    presenter.beginPaymentTransaction();
  }

  public void onCalculate(View v) {
    presenter.calculateTickets();
  }

  private void showTourOpFilter() {
    final FilterDialog filterDialog = new FilterDialog(getActivity());
    filterDialog.setToolbarTitle(getString(R.string.titles_filter_operator));
    filterDialog.setSearchBoxHint(getString(R.string.searchhere));
    filterDialog.setList(presenter.getTourOpList());
    // Back press is turned off, so the user leaves the dialog either by choosing an item or by the
    // close button. The close button posts err_notfound_selected and sets no code.
    filterDialog.backPressedEnabled(false);
    filterDialog.setOnCloseListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TicketActivity.this.postEvent(R.string.err_notfound_selected);
      }
    });
    filterDialog.show("Kodu", "Adi", (DialogListener.Single) (item) -> {
      // The chosen item's code becomes the presenter's operator, and the dialog is disposed only
      // after the reload check.
      presenter.setTurop(item.getCode());
      checkIfNoCustomerFieldIsNotEmpty();
      filterDialog.dispose();
    });
  }

  private void showHotelFilter() {
    final FilterDialog filterDialog = new FilterDialog(getActivity());
    filterDialog.setToolbarTitle(getString(R.string.titles_filter_hotel));
    filterDialog.setSearchBoxHint(getString(R.string.searchhere));
    filterDialog.setList(presenter.getHotelList());
    filterDialog.backPressedEnabled(false);
    filterDialog.setOnCloseListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TicketActivity.this.postEvent(R.string.err_notfound_selected);
      }
    });
    filterDialog.show("Otel", "Adi", (DialogListener.Single) (item) -> {
      // The chosen item's code becomes the presenter's hotel, and the reload follows the same rule
      // as the operator filter.
      presenter.setOtel(item.getCode());
      checkIfNoCustomerFieldIsNotEmpty();
      filterDialog.dispose();
    });
  }

  @Override
  public void loadTicketList(List<mdlTicket> ticketList) {
    // The work runs on the UI thread because the presenter may call this from elsewhere. The first
    // call creates the adapter and registers this activity as the listener that receives
    // onItemClick. Later calls only swap the data through setAllData, so the adapter and its
    // listener stay the same.
    getActivity().runOnUiThread(() -> {
      if (ticket_list.getAdapter() == null) {
        TicketAdapter adapter = new TicketAdapter(ticketList);
        adapter.setListener(this);
        ticket_list.setAdapter(adapter);
      } else {
        ((TicketAdapter) ticket_list.getAdapter()).setAllData(ticketList);
      }
      hideProgressBar();
      UtilsTransition.recyclerViewLoadAnimationFromBottom(ticket_list);
    });
  }

  @Override
  public void paymentDialog() {
    // The presenter's getUseCreditCard value is passed to the selector, and the type the user
    // picks goes back to completePaymentTranacstion.
    UtilsSelector.paymentTypeDialog(getActivity(), presenter.getUseCreditCard(), new PaymentCallbak() {
      @Override
      public void onPaymentTypeSelected(PaymentType paymentType) {
        presenter.completePaymentTranacstion(paymentType);
      }
    });
  }

  @Override
  public void openTicketPreview() {
    getActivity().runOnUiThread(() ->
      startActivity(TicketPreviewActivity.newInstance(getApplicationContext(), 0))
    );
  }

  @Override
  public void openPartialPaymentActivity() {
    // With a single option, PaymentActivity opens at once and no dialog is shown. Otherwise a
    // single-choice list opens with nothing preselected (-1). Index 0 opens PaymentActivity, index
    // 1 completes the payment as PaxA920, and any other index does nothing.
    String[] options = presenter.getPartialPaymentOptions();
    if (options.length == 1) {
      startActivity(
        PaymentActivity.newInstance(getApplicationContext(),
          presenter.isNoCustomer(),
          presenter.getTourPackage()));
      return;
    }
    UtilsDialog.createAlertDialog(getActivity())
      .setSingleChoiceItems(options, -1, (dialog, which) -> {
        switch (which) {
          case 0:
            startActivity(
              PaymentActivity.newInstance(getApplicationContext(),
                presenter.isNoCustomer(),
                presenter.getTourPackage()));
            break;
          case 1:
            presenter.completePaymentTranacstion(PaymentType.PaxA920);
            break;
        }
      }).show();
  }

  private void hideProgressBar() {
    // This acts only while the list is hidden, so repeated calls do not replay the transition.
    // showProgressBar below follows the same rule in reverse.
    if (ticket_list.getVisibility() == View.GONE) {
      UtilsTransition.autoTransition(ticketLayout);
      ticket_list.setVisibility(View.VISIBLE);
      ticket_progress.setVisibility(View.GONE);
    }
  }

  private void showProgressBar() {
    if (ticket_list.getVisibility() == View.VISIBLE) {
      UtilsTransition.autoTransition(ticketLayout);
      ticket_list.setVisibility(View.GONE);
      ticket_progress.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    // String.valueOf turns a null tag into "null", which is not empty and is not "deleteBtn". An
    // untagged view therefore falls through to the edit branch.
    if (!TextUtils.isEmpty(String.valueOf(view.getTag()))
      && String.valueOf(view.getTag()).equalsIgnoreCase("deleteBtn")) {
      deleteSelectedTicket(position);
    } else {
      // If the adapter is missing, is not a TicketAdapter, or has no item at this position,
      // err_unknow is posted and no screen opens.
      if (ticket_list == null
        || ticket_list.getAdapter() == null
        || !(ticket_list.getAdapter() instanceof TicketAdapter)) {
        postEvent(R.string.err_unknow);
        return;
      }
      TicketAdapter adapter = (TicketAdapter) ticket_list.getAdapter();
      mdlTicket ticket = adapter.getItemFromPosition(position);
      if (ticket == null) {
        postEvent(R.string.err_unknow);
        return;
      }
      // Sends the ticket's record id, the presenter's operator, voucher, hotel, mode flag and list
      // position. The result comes back in onActivityResult under RequestCode.TicketEdit.
      startActivityForResult(
        TicketEditActivity.newInstance(getApplicationContext(),
          ticket.getRecId(),
          presenter.getTurop(),
          presenter.getVoucher(),
          presenter.getOtel(),
          presenter.isNoCustomer(),
          position
        ),
        RequestCode.TicketEdit);
    }
  }

  private void deleteSelectedTicket(int position) {
    UtilsDialog.createAlertDialog(getActivity())
      .setTitle(getString(R.string.ticket))
      .setMessage(getString(R.string.titles_dialog_delete))
      .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
        ((TicketAdapter) ticket_list.getAdapter()).removeItem(position);
        // The item is removed from the adapter and from the presenter at the same position, so
        // both lists must stay in the same order. When the last ticket is removed, the screen
        // closes through onBackPressed.
        ticket_list.getAdapter().notifyItemRemoved(position);
        presenter.removeTicket(position);
        dialog.dismiss();
        if (ticket_list.getAdapter().getItemCount() == 0) {
          onBackPressed();
        }
      }).setNegativeButton(getString(R.string.cancel), null).show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any result other than RESULT_OK is ignored, so a cancelled edit or payment leaves the list
    // unchanged.
    if (resultCode == RESULT_OK) {
      if (requestCode == RequestCode.TicketEdit) {
        loadTicketList();
      } else if (requestCode == Transaction.requestCode) {
        // result of the PAX A920 card payment
        presenter.completePaymentWithPaxA920(data);
      }
    }
  }

  private void checkIfNoCustomerFieldIsNotEmpty() {
    // The reload waits until both the operator and the hotel are set. The voucher is not checked.
    if (TextUtils.isEmpty(presenter.getTurop())
      || TextUtils.isEmpty(presenter.getOtel())) {
      return;
    }
    loadTicketList();
  }

  /**
   * Tickets are fetched first and then calculated, so the calculation works on the freshly
   * requested list.
   */
  private void loadTicketList() {
    presenter.getAllTicket();
    presenter.calculateTickets();
  }
}
