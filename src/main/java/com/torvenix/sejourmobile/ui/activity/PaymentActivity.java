/*
 * Payment screen for a set of tickets. The presenter loads the tickets, and loadTicketList shows
 * them through PaymentAdapter, where each row edits that ticket's payment methods. Tapping done
 * hands control to the presenter, which pulls data back through getTicketPaymentList,
 * getTicketCount and getTicketList, and may then call openTicketPreview. The tour package and
 * no-customer extras from newInstance reach the presenter before the ticket fetch starts.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.SejourApplication;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentMethod;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTurOdemeDetay;
import com.torvenix.sejourmobile.core.data.repository.PaymentRepositoryImpl;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsRecyclerView;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.adapter.PaymentAdapter;
import com.torvenix.sejourmobile.ui.base.BaseActivity;
import com.torvenix.sejourmobile.ui.customview.holder.PaymentHolder;
import com.torvenix.sejourmobile.ui.presenter.PaymentPresenter;
import com.torvenix.sejourmobile.ui.view.PaymentView;

import java.util.ArrayList;
import java.util.List;

public class PaymentActivity extends BaseActivity implements PaymentView, AdapterListener {

    /**
     * noCustomer is stored under "NoCustomer" and tourPackage under "TurPackage". onCreateView forwards
     * each one only if it is present.
     */
    public static Intent newInstance(Context context, boolean noCustomer, String tourPackage) {
        Intent intent = new Intent(context, PaymentActivity.class);
        intent.putExtra("NoCustomer", noCustomer);
        intent.putExtra("TurPackage", tourPackage);
        return intent;
    }

    @BindView(R.id.ticket_list) RecyclerView ticket_list;

    private PaymentPresenter presenter;

    @Override
    public void onRunBeforeonCreate() {
        // Uses the app-wide orientation setting rather than a fixed one.
        setRequestedOrientation(SejourApplication.getInstance().getScreenOrientation());
    }

    @Override
    public void onCreateView() {
        // The layout manager is set up before any adapter arrives from the presenter.
        UtilsRecyclerView.prepareVerticalManRecycler(ticket_list);
        // Both extras are forwarded before getAllTicket is called, so the presenter already holds
        // them when it loads tickets.
        if(getIntent().hasExtra("TurPackage"))
            presenter.setTourPackage(getIntent().getStringExtra("TurPackage"));
        if(getIntent().hasExtra("NoCustomer"))
            presenter.setNoCustomer(getIntent().getBooleanExtra("NoCustomer",false));
        presenter.getAllTicket();
    }

    @Override
    public void onAsynchronousLoad() {

    }

    @Override
    public void initUi() {
        ButterKnife.bind(this);
    }

    @Override
    public void initPresenter() {
        presenter = new PaymentPresenter(this);
        presenter.attachView(this);
        presenter.attachSessionManager(SejourApplication.getInstance().getSessionManager());
        presenter.attachRepository(new PaymentRepositoryImpl(SejourApplication.getInstance().getRestApiService()));
    }

    @OnClick(R.id.done)
    public void onDone(View view) {
        presenter.completePaymentTranacstion();
    }

    @Override
    public void loadTicketList(List<mdlTicket> list) {
        // Each load builds a new adapter that replaces the previous one on the list.
        PaymentAdapter paymentAdapter = new PaymentAdapter(list);
        paymentAdapter.setActivity(getActivity());
        // Row taps reach onItemClick, which is empty, so they have no effect at this level.
        paymentAdapter.setListener(PaymentActivity.this);
        ticket_list.setAdapter(paymentAdapter);
        UtilsTransition.recyclerViewLoadAnimationFromBottom(ticket_list);
    }

    @Override
    public List<mdlTurOdemeDetay> getTicketPaymentList() {
        List<mdlTurOdemeDetay> list = new ArrayList<>();
        // Yields an empty list until loadTicketList has set a PaymentAdapter.
        if(ticket_list.getAdapter() != null && ticket_list.getAdapter() instanceof PaymentAdapter){
            PaymentAdapter paymentAdapter = (PaymentAdapter) ticket_list.getAdapter();
            for (int i = 0; i < paymentAdapter.getItemCount(); i++) {
                // The holders keep each ticket's payments in the ticket, so tickets whose rows are
                // not laid out (scrolled off or recycled) contribute their entries too.
                mdlTicket ticket = paymentAdapter.getItemFromPosition(i);
                if(ticket != null){
                    // One detail is created per payment method. A ticket paid with two methods
                    // yields two entries sharing its ticket id. Rows priced zero or less are
                    // dropped unless the ticket is free.
                    for (mdlPaymentMethod paymentMethod: ticket.getPaymentMethods() ) {
                        // Example: a paid ticket with cash 50 and card 0 yields one cash entry of
                        // 50. A free ticket whose single method is priced 0 still yields one entry
                        // of 0.
                        if (paymentMethod.getPrice() <= 0 && !ticket.isFree())
                            continue;
                        mdlTurOdemeDetay paymentDetail = new mdlTurOdemeDetay();
                        paymentDetail.setTicketId(ticket.getRecId());
                        paymentDetail.setTur(ticket.getTour());
                        paymentDetail.setBolge(ticket.getRegion());
                        // The ticket's date string is parsed and rewritten in the
                        // yyyy-MM-dd'T'HH:mm:ss pattern, with a literal T between date and time.
                        paymentDetail.setTarih(UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(ticket.getDate()),"yyyy-MM-dd'T'HH:mm:ss"));
                        paymentDetail.setTutar(paymentMethod.getPrice());
                        paymentDetail.setDoviz(paymentMethod.getCurrency());
                        paymentDetail.setOdemeTipi(paymentMethod.getPaymentType());
                        list.add(paymentDetail);
                    }
                }
            }
        }
        return list;
    }

    @Override
    public int getTicketCount() {
        // Requires loadTicketList to have run, because the adapter is read without a check.
        return ticket_list.getAdapter().getItemCount();
    }

    @Override
    public List<mdlTicket> getTicketList() {
        // The cast also requires the adapter to be the PaymentAdapter set by loadTicketList.
        return ((PaymentAdapter) ticket_list.getAdapter()).getAllData();
    }

    @Override
    public void openTicketPreview() {
        // runOnUiThread lets the presenter call this from any thread; when already on the UI
        // thread, the start happens immediately.
        getActivity().runOnUiThread(() -> startActivity(TicketPreviewActivity.newInstance(getApplicationContext(), 0)));
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public int getContentView() {
        return R.layout.activity_payment;
    }
}
