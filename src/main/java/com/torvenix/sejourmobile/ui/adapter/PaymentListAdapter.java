/*
 * Shows mdlPaymentInfo entries in item_payment_list rows, registering the adapter itself as each
 * PaymentListHolder's listener before the holder binds its item. Both base-class flags are false,
 * and no per-row anonymous listener is created.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.PaymentListHolder;

import java.util.List;

public class PaymentListAdapter  extends BaseRecyclerAdapter<PaymentListHolder, mdlPaymentInfo> {
    public PaymentListAdapter(List<mdlPaymentInfo> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_payment_list;
    }

    @Override
    public PaymentListHolder onCustomCreateViewHolder(View view) {
        return new PaymentListHolder(view);
    }

    @Override
    public void onCustomBindViewHolder(PaymentListHolder holder, mdlPaymentInfo item, int position) {
        // Set before bind, so the holder already has its listener while bind runs.
        holder.setListener(PaymentListAdapter.this);
        holder.bind(item);
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

}
