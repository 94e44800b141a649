/*
 * Shows the user's sale requests in a list, reserves a request from a swipe button, and starts a
 * sale from a tapped row. The presenter fetches the requests and hands them to loadSaleRequests,
 * which rebuilds the adapter on the UI thread. A row tap goes through prepareForSale, and the
 * presenter can then call openTicketScreen. initUi binds the views and initPresenter builds the
 * presenter; both must run before onCreateView touches data_list and before onAsynchronousLoad
 * calls the presenter.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.data.repository.SyncRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.ui.adapter.SaleRequestAdapter;
import com.torvenix.sejourmobile.ui.base.BaseDrawerActivity;
import com.torvenix.sejourmobile.ui.customview.component.SwipeHelper;
import com.torvenix.sejourmobile.ui.presenter.SaleRequestPresenter;
import com.torvenix.sejourmobile.ui.view.SaleRequestView;

import java.util.List;

public class SaleRequestActivity extends BaseDrawerActivity implements SaleRequestView,
    AdapterListener {
  /**
   * Package-private so the binding class in the same package can assign it.
   */
  RecyclerView data_list;
  View noRecordLayout;
  private SaleRequestPresenter presenter;

  @Override public int getContentView() {
    return R.layout.activity_sale_request;
  }

  @Override public void onRunBeforeonCreate() {
    setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
  }

  @Override public void onCreateView() {
    UtilsRecyclerView.prepareVerticalManRecycler(data_list);
    // The swipe helper is built with this list and is not stored; its callback supplies one
    // underlay button for each swiped row.
    new SwipeHelper(this, data_list) {
      @Override public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder,
          List<UnderlayButton> underlayButtons) {

        // pos is the swiped row's position. The dialog cannot be dismissed by tapping outside, so
        // the user must choose yes, which reserves the request, or cancel.
        underlayButtons.add(new UnderlayButton(
            getString(R.string.reserve),
            R.drawable.ic_trash,
            ContextCompat.getColor(getApplicationContext(), R.color.lightBlue500),
            pos -> UtilsDialog.createAlertDialog(getActivity())
                .setMessage(getText(R.string.titles_dialog_rezerve))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                  // The adapter is read when the user confirms rather than captured earlier,
                  // because loadSaleRequests installs a new adapter on each refresh.
                  SaleRequestAdapter adapter = (SaleRequestAdapter) data_list.getAdapter();
                  presenter.setReserve(adapter.getItemFromPosition(pos));
                })
                .setNegativeButton(R.string.cancel, null)
                .show()));
      }
    };
  }

  @Override public void initUi() {
    ButterKnife.bind(this);
  }

  /**
   * The presenter is given this view, the shared session manager, and a sync repository built on
   * the app's REST service.
   */
  @Override public void initPresenter() {
    presenter = new SaleRequestPresenter(this);
    presenter.attachView(this);
    presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
    presenter.attachRepository(
        new SyncRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
  }

  @Override public void onAsynchronousLoad() {
    // The initial load reuses the refresh handler and passes a null view, since onRefresh never
    // uses its argument.
    onRefresh(null);
  }

  @Override public void loadSaleRequests(List<mdlSaleRequests> request_list) {
    // Posted to the UI thread so the presenter may deliver results from a background thread. An
    // empty list shows noRecordLayout, and the list is replaced wholesale by a new adapter whose
    // listener is this activity, so taps reach onItemClick.
    getActivity().runOnUiThread(() -> {
      noRecordLayout.setVisibility(request_list.size() == 0 ? View.VISIBLE : View.GONE);
      SaleRequestAdapter adapter = new SaleRequestAdapter(request_list, false);
      adapter.setListener(this);
      data_list.setAdapter(adapter);
    });
  }

  @Override public void openTicketScreen(mdlInHouseCustomer current_guest) {
    // Opens the ticket screen for the guest after the base class's loading delay, passing an empty
    // string as the third argument.
    showLoadingWithDelay(() -> {
      startActivity(TicketActivity.newInstance(getApplicationContext(), current_guest, ""));
    });
  }

  /**
   * Also bound to the toolbar refresh button; each call asks the presenter to fetch the requests
   * again.
   */
  public void onRefresh(View v) {
    presenter.getSaleRequests();
  }

  public static Intent newInstance(Context context) {
    Intent intent = new Intent(context, SaleRequestActivity.class);
    // NEW_TASK together with CLEAR_TASK clears the existing task, so this activity becomes its
    // only root.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }

  @Override public void onItemClick(View view, int position) {
    SaleRequestAdapter adapter = (SaleRequestAdapter) data_list.getAdapter();
    presenter.prepareForSale(adapter.getItemFromPosition(position));
  }
}
