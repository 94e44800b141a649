/*
 * Shows mdlPaymentMethod entries in item_payment_method rows and forwards taps on them to the
 * adapter's item listener. The Activity given to setActivity is read straight from the field when
 * a PaymentMethodHolder is created. It must be set before the list first lays out, or holders
 * created before that keep a null Activity. Each bind first binds the item, then attaches a new
 * anonymous HolderListener that forwards clicks when a listener is set and reports nothing as
 * selected.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.data.model.mdlPaymentMethod;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.PaymentMethodHolder;
import com.squareup.picasso.Callback;

import java.util.List;

public class PaymentMethodAdapter extends BaseRecyclerAdapter<PaymentMethodHolder, mdlPaymentMethod> {
    private Activity mActivity;

    public PaymentMethodAdapter(List<mdlPaymentMethod> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_payment_method;
    }

    @Override
    public PaymentMethodHolder onCustomCreateViewHolder(View view) {
        // Reads mActivity directly rather than going through getActivity as PaymentAdapter does;
        // the value passed is the same.
        return (PaymentMethodHolder) new PaymentMethodHolder(view).setActivity(mActivity);
    }

    @Override
    public void onCustomBindViewHolder(PaymentMethodHolder holder, mdlPaymentMethod item, int position) {
        holder.bind(item);
        holder.setListener(new BaseHolder.HolderListener() {
            @Override
            public void onClickListener(View v, int pos) {
                // Without an item listener the tap is dropped.
                if (getListener() != null)
                    getListener().onItemClick(v, pos);
            }

            @Override
            public boolean isSelected(Object object) {
                return false;
            }

            @Override
            public void loadImage(String imageUrl, ImageView imageView, Callback callback, ImageDisplayStyle size) {

            }
        });
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Not used when holders are created, because onCustomCreateViewHolder reads the field itself.
     */
    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
