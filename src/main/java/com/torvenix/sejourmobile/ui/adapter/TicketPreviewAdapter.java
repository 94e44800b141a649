/*
 * Binds mdlTicketReport items to item_ticket_preview rows through TicketPreviewHolder. The holder
 * alone fills each row, rows cannot be selected, and no click handling is added beyond the base
 * class.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.TicketPreviewHolder;

import java.util.List;

public class TicketPreviewAdapter extends BaseRecyclerAdapter<TicketPreviewHolder, mdlTicketReport> {

    public TicketPreviewAdapter(List<mdlTicketReport> dataList) {
        super(dataList);
    }

    @Override
    public void onCustomBindViewHolder(TicketPreviewHolder holder, mdlTicketReport data, int pos) {
       // No work here depends on the position, so a reused holder needs only bind to show its new
       // report.
       holder.bind(data);
    }

    @Override
    public TicketPreviewHolder onCustomCreateViewHolder(View itemView) {
        return new TicketPreviewHolder(itemView);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_ticket_preview;
    }
}
