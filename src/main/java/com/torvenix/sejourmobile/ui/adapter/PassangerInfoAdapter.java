/*
 * Shows a list of voucher-info responses as passenger rows that cannot be selected. Each row uses
 * the item_row_passanger_info layout and gets its own PassangerInfoHolder. On bind, the item is
 * passed unchanged to the holder, which does all the formatting.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.PassangerInfoHolder;

import java.util.List;

public class PassangerInfoAdapter extends BaseRecyclerAdapter<PassangerInfoHolder, mdlGetVoucherInfoResponse> {

    public PassangerInfoAdapter(List<mdlGetVoucherInfoResponse> items) {
        super(items);
    }

    @Override
    public void onCustomBindViewHolder(PassangerInfoHolder holder, mdlGetVoucherInfoResponse item, int position) {
        // All display logic, including null handling and date formatting, is in
        // PassangerInfoHolder.bind.
        holder.bind(item);
    }

    @Override
    public PassangerInfoHolder onCustomCreateViewHolder(View view) {
        return new PassangerInfoHolder(view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_row_passanger_info;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }
}
