/*
 * Passes customer edits from the customer adapter to the presenter field of TicketEditActivity,
 * read at each change, and ignores row clicks, so that presenter must be set before any change
 * arrives.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.view.View;

import com.torvenix.sejourmobile.core.data.model.mdlTicketCustomer;
import com.torvenix.sejourmobile.ui.adapter.TicketCustomerAdapter;

class TicketEditCustomerListener implements TicketCustomerAdapter.TicketCustomerListener {

    final TicketEditActivity activity;

    TicketEditCustomerListener(TicketEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCustomerChanged(mdlTicketCustomer customer) {
        activity.presenter.onCustomerChanged(customer);
    }

    @Override
    public void onItemClick(View view, int position) {

    }


}
