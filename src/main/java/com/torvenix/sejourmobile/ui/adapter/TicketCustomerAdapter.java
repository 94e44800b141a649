/*
 * Shows mdlTicketCustomer rows in item_ticket_customer, and selection is off. Two values set from
 * outside reach the holders at different times. The Activity is handed over once, when a holder is
 * created. The TicketCustomerListener is handed over on every bind. So setActivity has to come
 * before rows are created to reach them, while a listener set later reaches each row on its next
 * bind.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.TicketCustomerHolder;

import java.util.List;

public class TicketCustomerAdapter extends BaseRecyclerAdapter<TicketCustomerHolder, mdlTicketCustomer> {

    /**
     * Read only in onCustomCreateViewHolder, so holders keep whatever value was set when they were
     * created, null if setActivity had not run yet.
     */
    private Activity activity;
    private TicketCustomerListener customerListener;

    public TicketCustomerAdapter(List<mdlTicketCustomer> dataList) {
        super(dataList);
    }

    @Override
    public void onCustomBindViewHolder(TicketCustomerHolder holder, mdlTicketCustomer data, int pos) {
        holder.bind(data);
        // Set on every bind rather than at creation, so a reused holder always carries the
        // adapter's current listener.
        holder.setCustomerListener(customerListener);
    }

    @Override
    public TicketCustomerHolder onCustomCreateViewHolder(View itemView) {
        return (TicketCustomerHolder) new TicketCustomerHolder(itemView).setActivity(activity);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setCustomerListener(TicketCustomerListener customerListener) {
        this.customerListener = customerListener;
    }

    public TicketCustomerListener getCustomerListener(){
        return customerListener;
    }

    /**
     * Given to each holder on bind; a holder can report a customer through onCustomerChanged as
     * well as the AdapterListener callbacks.
     */
    public interface TicketCustomerListener extends AdapterListener {
        void onCustomerChanged(mdlTicketCustomer customer);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_ticket_customer;
    }
}
