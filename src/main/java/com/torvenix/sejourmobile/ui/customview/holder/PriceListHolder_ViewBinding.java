/*
 * Wires the seventeen TextView fields of a PriceListHolder to the views of its item layout, and
 * later releases them. The constructor looks up each view by resource id in the given root and
 * stores it directly in the holder's package-visible fields, so the holder can use those fields
 * only after this binding has been built. unbind() is the matching teardown: it nulls every field
 * it set and may run only once per binding.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class PriceListHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; unbind() clears it, and its being non-null also
     * marks the bindings as still live.
     */
    private PriceListHolder target;

    public PriceListHolder_ViewBinding(PriceListHolder target, View source) {
        this.target = target;

        // Every lookup is required: if the layout has no view with this id, or that view is not a
        // TextView, ButterKnife throws with the field name in the message, so a new field here
        // needs the matching id in the layout.
        target.begDate = Utils.findRequiredViewAsType(source, R.id.begDate, "field 'begDate'", TextView.class);
        target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
        target.price_operator = Utils.findRequiredViewAsType(source, R.id.price_operator, "field 'price_operator'", TextView.class);
        target.price_region = Utils.findRequiredViewAsType(source, R.id.price_region, "field 'price_region'", TextView.class);
        target.price_hotel = Utils.findRequiredViewAsType(source, R.id.price_hotel, "field 'price_hotel'", TextView.class);
        target.price_tourpackage = Utils.findRequiredViewAsType(source, R.id.price_tourpackage, "field 'price_tourpackage'", TextView.class);
        target.price_hotelcategory = Utils.findRequiredViewAsType(source, R.id.price_hotelcategory, "field 'price_hotelcategory'", TextView.class);
        target.price_currency = Utils.findRequiredViewAsType(source, R.id.price_currency, "field 'price_currency'", TextView.class);
        target.price_price = Utils.findRequiredViewAsType(source, R.id.price_price, "field 'price_price'", TextView.class);
        target.price_cage1 = Utils.findRequiredViewAsType(source, R.id.price_cage1, "field 'price_cage1'", TextView.class);
        target.price_cage2 = Utils.findRequiredViewAsType(source, R.id.price_cage2, "field 'price_cage2'", TextView.class);
        target.price_childper = Utils.findRequiredViewAsType(source, R.id.price_childper, "field 'price_childper'", TextView.class);
        target.price_childprice = Utils.findRequiredViewAsType(source, R.id.price_childprice, "field 'price_childprice'", TextView.class);
        target.price_iage1 = Utils.findRequiredViewAsType(source, R.id.price_iage1, "field 'price_iage1'", TextView.class);
        target.price_iage2 = Utils.findRequiredViewAsType(source, R.id.price_iage2, "field 'price_iage2'", TextView.class);
        target.price_infper = Utils.findRequiredViewAsType(source, R.id.price_infper, "field 'price_infper'", TextView.class);
        target.price_infprice = Utils.findRequiredViewAsType(source, R.id.price_infprice, "field 'price_infprice'", TextView.class);
    }

    @Override
    public void unbind() {
        PriceListHolder target = this.target;
        // A second call finds the reference already nulled and fails at once instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the holder's references into the layout, so the holder no
        // longer keeps those views reachable.
        target.begDate = null;
        target.endDate = null;
        target.price_operator = null;
        target.price_region = null;
        target.price_hotel = null;
        target.price_tourpackage = null;
        target.price_hotelcategory = null;
        target.price_currency = null;
        target.price_price = null;
        target.price_cage1 = null;
        target.price_cage2 = null;
        target.price_childper = null;
        target.price_childprice = null;
        target.price_iage1 = null;
        target.price_iage2 = null;
        target.price_infper = null;
        target.price_infprice = null;
    }
}
