/*
 * Shows a set of ticket reports as a horizontal, snapping list with a page counter, and offers
 * email, print and back-to-tour-sales actions for the ticket currently in view. BaseActivity hooks
 * split the setup: initUi binds views, initPresenter builds the presenter with its session manager
 * and repository, onCreateView shows the progress layout and prepares the list, and
 * onAsynchronousLoad passes the reprint mode and asks the presenter for tickets. onCreateView uses
 * ticketList, so it relies on initUi having run first. The presenter answers through loadTickets,
 * setTicketPosition and openPrintList, each of which posts its view work to the UI thread.
 * Scrolling reports the visible page to the presenter, which tracks the active ticket that the
 * menu and printing act on.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.constant.RequestCode;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.core.data.repository.TicketPreviewRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDialog;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.ui.adapter.TicketPreviewAdapter;
import com.torvenix.sejourmobile.ui.base.BaseActivity;
import com.torvenix.sejourmobile.ui.presenter.TicketPreviewPresenter;
import com.torvenix.sejourmobile.ui.view.TicketPreviewView;

import java.util.List;

public class TicketPreviewActivity extends BaseActivity implements TicketPreviewView {

    RecyclerView ticketList;
    RelativeLayout progressLayout;
    TextView pageInfo;
    ImageButton toolbar_more;
    Button toolbar_returntoursale;

    private TicketPreviewPresenter presenter;
    /**
     * Last page reported to the presenter; starting at -1 makes the first scroll callback report
     * page 0 even though no scroll has happened.
     */
    private int tabIndex = -1;
    /**
     * Re-entry guard for onPrint.
     */
    private boolean isTicketPrintClicked = false;

    /**
     * Mode travels as the "RePrintMode" extra and is read back in onAsynchronousLoad.
     */
    public static Intent newInstance(Context context, int rePrintMode) {
        Intent intent = new Intent(context, TicketPreviewActivity.class);
        intent.putExtra("RePrintMode", rePrintMode);
        return intent;
    }

    @Override
    public void onRunBeforeonCreate() {
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_ticket_preview;
    }

    @Override
    public void onCreateView() {
        ticketList.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        UtilsRecyclerView.preparSnapHorizontalManRecycler(ticketList);
        ticketList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast requires a LinearLayoutManager on the list. findLastVisibleItemPosition
                // counts partly visible items, so the page changes as soon as any part of the next
                // ticket shows. Example: scrolling from ticket 0 toward 1 gives position 1, which
                // differs from tabIndex 0, so onPageChanged(1) runs once and tabIndex becomes 1.
                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastVisiblePosition != tabIndex) {
                    onPageChanged(lastVisiblePosition);
                    tabIndex = lastVisiblePosition;
                }
            }
        });
    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
      presenter = new TicketPreviewPresenter(this);
      presenter.attachView(this);
      presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
      presenter.attachRepository(new TicketPreviewRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @Override
    public void onAsynchronousLoad() {
        // The extra is only present when the activity was started through newInstance; otherwise
        // the presenter keeps its own default mode.
        if (getIntent().hasExtra("RePrintMode")) {
          presenter.setRePrintMode(getIntent().getIntExtra("RePrintMode", 0));
        }

        presenter.getTicketsPreview();
    }

    @Override
    public void loadTickets(List<mdlTicketReport> list) {
        // Presenter callbacks may arrive off the main thread, and views may only be touched on it.
        getActivity().runOnUiThread(() -> {
            TicketPreviewAdapter adapter = new TicketPreviewAdapter(list);
            ticketList.setAdapter(adapter);
            ticketList.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            // The counter starts at page 1 because a fresh adapter shows its first item.
            pageInfo.setText(1 + " / " + list.size());
        });

    }

    @Override
    public void setTicketPosition(int position) {
        // Offset 0 puts the chosen ticket flush with the list's start, which with snapping makes
        // it the visible page.
        getActivity().runOnUiThread(() -> ((LinearLayoutManager) ticketList.getLayoutManager()).scrollToPositionWithOffset(position, 0));

    }

    @Override
    public void openPrintList(BluetoothProvider provider) {
        getActivity().runOnUiThread(() -> UtilsDialog.createAlertDialog(getActivity())
            .setTitle(getString(R.string.printerlist_title))
            .setMessage(getString(R.string.printerlist_pair_device))
            .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                // The request code is put in the intent as well, because onActivityResult reads it
                // from the returned data rather than from its own parameter.
                Intent intent = provider.openPrinterListActivity();
                intent.putExtra("RequestCode", RequestCode.PrinterList);
                startActivityForResult(intent, RequestCode.PrinterList);
                dialog.dismiss();
            })
            .setNegativeButton(getString(R.string.cancel), null)
            .show());
    }

    public void onHome() {
        openMainActivity();
    }

    public void onTourSale() {
        openTourSaleActivity();
    }

    public void onMore(View view) {
        PopupMenu pop = new PopupMenu(this, toolbar_more);

        // The three actions are added only when the active ticket exists and has no error message;
        // otherwise the popup has no items.
        if (!isHaveErrorActiveTicket()) {
            pop.getMenu().add(Menu.NONE, 1, 1, getString(R.string.back_to_tour_sales));
            pop.getMenu().add(Menu.NONE, 2, 2, getString(R.string.email));
            pop.getMenu().add(Menu.NONE, 3, 3, getString(R.string.print));
        }
        // Item ids 1 to 3 match the ids used when adding the items above.
        pop.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    onTourSale();
                    break;
                case 2:
                    onEmail();
                    break;
                case 3:
                    onPrint();
                    break;
                default:
                    break;
            }
            return true;
        });
        pop.show();
    }

    public void returnTourSale(View view) {
        onTourSale();
    }

    private void onEmail() {
        EditText input = new EditText(getApplicationContext());

        UtilsDialog.createEditText(getActivity(), getString(R.string.enter_customer_email), input, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed before validation, so surrounding spaces do not make an address fail; an
                // invalid address only posts the check_email message and sends nothing.
                String email = input.getText().toString().trim();
                if (UtilsString.isValidEmail(email)) {
                    presenter.sendEmail(email);
                } else {
                    postEvent(R.string.check_email);
                }

            }
        });
    }

    public void onPrint() {
        // The flag is set before and cleared after printTicket, so a nested call made while
        // printTicket is running returns at once.
        if (isTicketPrintClicked) return;
        isTicketPrintClicked = true;

        showLoading();
        presenter.printTicket();
        isTicketPrintClicked = false;
        hideLoading();
    }

    private void onPageChanged(int position) {
      // The presenter is told first, so the active ticket used by the menu and printing follows
      // the page shown.
      presenter.setActiveTicketIndex(position);
        int pageCount = ticketList.getAdapter().getItemCount();
        // Positions are zero-based and the counter one-based: position 2 in a list of 5 shows "3 /
        // 5".
        pageInfo.setText((position + 1) + " / " + pageCount);
    }

    private boolean isHaveErrorActiveTicket() {
        // A missing active ticket counts as an error, as does any non-empty error message.
        return presenter.getActiveTicket() == null || !TextUtils.isEmpty(presenter.getActiveTicket().getErrorMsg());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results that carry a BluetoothName are handled; the request code comes from the
        // data extra, defaulting to -1 when it is absent.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("BluetoothName")) {
            int request = data.getIntExtra("RequestCode", -1);

            if (request == RequestCode.PrinterList) {
              // Stores the chosen printer's name and address, then retries the print that led to
              // the printer list.
              presenter.refreshPrinterInfo(data.getStringExtra("BluetoothName"), data.getStringExtra("BluetoothAddress"));
              presenter.printTicket();
            }
        }
    }

}
