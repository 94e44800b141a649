/*
 * Passes tour extra changes from the extras adapter to TicketEditActivity's presenter, read at the
 * moment of each change; plain row clicks do nothing.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.view.View;

import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.ui.adapter.TourExtraAdapter;

class TicketEditTourExtraListener implements TourExtraAdapter.TourExtraListener {

    final TicketEditActivity activity;

    TicketEditTourExtraListener(TicketEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onTourExtraChanged(mdlTourExtra tourExtra) {
        activity.presenter.onTourExtraChanged(tourExtra);
    }
}
