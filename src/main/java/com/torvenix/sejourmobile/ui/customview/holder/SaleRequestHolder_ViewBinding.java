/*
 * Looks up the four TextViews of a SaleRequestHolder by id and nulls them again on unbind(), which
 * may run only once per binding.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class SaleRequestHolder_ViewBinding implements Unbinder {
    private SaleRequestHolder target;

    public SaleRequestHolder_ViewBinding(SaleRequestHolder target, View source) {
        this.target = target;

        // hotel_info and date are required even in quick-list mode, because the holder hides them
        // after binding rather than the layout leaving them out.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
        target.hotel_info = Utils.findRequiredViewAsType(source, R.id.hotel_info, "field 'hotel_info'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    }

    @Override
    public void unbind() {
        SaleRequestHolder target = this.target;
        // A second unbind() finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.detail = null;
        target.hotel_info = null;
        target.date = null;
    }
}
