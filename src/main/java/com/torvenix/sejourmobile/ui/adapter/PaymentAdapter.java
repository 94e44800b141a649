/*
 * Shows mdlTicket entries in item_payment rows whose holders need an Activity. The Activity is
 * stored through setActivity and handed to each PaymentHolder when that holder is created. It
 * therefore has to be set before the RecyclerView first creates rows; holders built earlier keep a
 * null Activity. Each bind attaches an anonymous HolderListener that forwards clicks to the
 * adapter's item listener when one is set and reports nothing as selected.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.PaymentHolder;
import com.squareup.picasso.Callback;

import java.util.List;

public class PaymentAdapter extends BaseRecyclerAdapter<PaymentHolder, mdlTicket>{
    /**
     * Read only when a holder is created, not on bind, so replacing it later does not reach
     * holders that already exist.
     */
    private Activity mActivity;

    public PaymentAdapter(List<mdlTicket> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_payment;
    }

    @Override
    public PaymentHolder onCustomCreateViewHolder(View view) {
        // setActivity is chained on the new holder, and its result is cast back to PaymentHolder
        // to match this method's return type.
        return (PaymentHolder) new PaymentHolder(view).setActivity(getActivity());
    }

    @Override
    public void onCustomBindViewHolder(PaymentHolder holder, mdlTicket item, int position) {
        holder.bind(item);
        // The listener is replaced on every bind, so a recycled holder does not keep the listener
        // from its previous row.
        holder.setListener(new BaseHolder.HolderListener() {
            @Override
            public void onClickListener(View v, int pos) {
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

    public Activity getActivity() {
        return mActivity;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }
}
