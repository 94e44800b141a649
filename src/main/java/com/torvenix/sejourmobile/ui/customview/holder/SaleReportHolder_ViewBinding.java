/*
 * Connects a SaleReportHolder to its item layout. It looks up twenty-one views into the holder's
 * fields and attaches click listeners to two more views, which forward to onHeader and onPopup.
 * The two click views are kept in fields only so that unbind() can detach them; after unbind() the
 * holder's view fields are null and the click views no longer call into it. The constructor must
 * run before the holder uses its views, and unbind() may run once.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class SaleReportHolder_ViewBinding implements Unbinder {
    private SaleReportHolder target;

    /**
     * Views whose listeners this binding installed, kept so unbind() can remove exactly those
     * listeners.
     */
    private View summaryHeaderView;
    private View pricePopupView;

    /**
     * target is final because the anonymous click listeners below capture it.
     */
    public SaleReportHolder_ViewBinding(final SaleReportHolder target, View source) {
        this.target = target;

        // Each lookup throws with the field name if the id is missing or the view has another
        // type; for example, summary_collaps must be a LinearLayout.
        target.summary_header_icon = Utils.findRequiredViewAsType(source, R.id.summary_header_icon, "field 'summary_header_icon'", ImageView.class);
        target.summary_collaps = Utils.findRequiredViewAsType(source, R.id.summary_collaps, "field 'summary_collaps'", LinearLayout.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.hotel = Utils.findRequiredViewAsType(source, R.id.hotel, "field 'hotel'", TextView.class);
        target.leader = Utils.findRequiredViewAsType(source, R.id.leader, "field 'leader'", TextView.class);
        target.guide = Utils.findRequiredViewAsType(source, R.id.guide, "field 'guide'", TextView.class);
        target.ticket = Utils.findRequiredViewAsType(source, R.id.ticket, "field 'ticket'", TextView.class);
        target.room = Utils.findRequiredViewAsType(source, R.id.room, "field 'room'", TextView.class);
        target.pickup_old = Utils.findRequiredViewAsType(source, R.id.pickup_old, "field 'pickup_old'", TextView.class);
        target.pickup = Utils.findRequiredViewAsType(source, R.id.pickup, "field 'pickup'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.currency = Utils.findRequiredViewAsType(source, R.id.currency, "field 'currency'", TextView.class);
        target.joined_adl = Utils.findRequiredViewAsType(source, R.id.joined_adl, "field 'joined_adl'", TextView.class);
        target.joined_chd = Utils.findRequiredViewAsType(source, R.id.joined_chd, "field 'joined_chd'", TextView.class);
        target.joined_inf = Utils.findRequiredViewAsType(source, R.id.joined_inf, "field 'joined_inf'", TextView.class);
        target.cancel_adl = Utils.findRequiredViewAsType(source, R.id.cancel_adl, "field 'cancel_adl'", TextView.class);
        target.cancel_chd = Utils.findRequiredViewAsType(source, R.id.cancel_chd, "field 'cancel_chd'", TextView.class);
        target.cancel_inf = Utils.findRequiredViewAsType(source, R.id.cancel_inf, "field 'cancel_inf'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
        target.priceTxt = Utils.findRequiredViewAsType(source, R.id.priceTxt, "field 'priceTxt'", TextView.class);
        target.refundIcon = Utils.findRequiredViewAsType(source, R.id.refundIcon, "field 'refundIcon'", ImageView.class);


        // The collapse toggle reacts to clicks on the summary_header view, which is separate from
        // the summary_header_icon arrow that the handler rotates.
        summaryHeaderView = Utils.findRequiredView(source, R.id.summary_header, "method 'onHeader'");
        // DebouncingOnClickListener drops clicks that follow one another in quick succession, so a
        // double tap toggles the panel once instead of twice.
        summaryHeaderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onHeader(clicked);
            }
        });

        // pricePopup is the tap target for the refund tooltip, and onPopup anchors the tooltip on
        // this clicked view.
        pricePopupView = Utils.findRequiredView(source, R.id.pricePopup, "method 'onPopup'");
        pricePopupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onPopup(clicked);
            }
        });


    }

    @Override
    public void unbind() {
        SaleReportHolder target = this.target;
        // A second unbind() finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.summary_header_icon = null;
        target.summary_collaps = null;
        target.header = null;
        target.hotel = null;
        target.leader = null;
        target.guide = null;
        target.ticket = null;
        target.room = null;
        target.pickup_old = null;
        target.pickup = null;
        target.price = null;
        target.currency = null;
        target.joined_adl = null;
        target.joined_chd = null;
        target.joined_inf = null;
        target.cancel_adl = null;
        target.cancel_chd = null;
        target.cancel_inf = null;
        target.remark = null;
        target.priceTxt = null;
        target.refundIcon = null;

        // Removing the listeners stops the anonymous classes, which still hold the holder, from
        // calling onHeader or onPopup after the fields above were nulled.
        summaryHeaderView.setOnClickListener(null);
        summaryHeaderView = null;
        pricePopupView.setOnClickListener(null);
        pricePopupView = null;


    }
}
