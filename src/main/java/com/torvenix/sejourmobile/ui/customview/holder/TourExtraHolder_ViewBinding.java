/*
 * Looks up each view of a TourExtraHolder row by its resource id and assigns it to the holder's
 * fields, then clears those fields on unbind. findRequiredViewAsType fails when an id is absent
 * from the layout or the view has another type, and its message names the field. ButterKnife.bind
 * in the holder's constructor builds this binding.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class TourExtraHolder_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null marks the bindings as already cleared.
     */
    private TourExtraHolder target;

    @UiThread
    public TourExtraHolder_ViewBinding(TourExtraHolder target, View source) {
        this.target = target;

        target.selectedButton = Utils.findRequiredViewAsType(source, R.id.selectButton, "field 'selectedButton'", CheckBox.class);
        target.tourExtra_supplier = Utils.findRequiredViewAsType(source, R.id.tourextra_supplier, "field 'tourExtra_supplier'", TextView.class);
        target.tourExtra_extra = Utils.findRequiredViewAsType(source, R.id.tourextra_extra, "field 'tourExtra_extra'", TextView.class);
        target.tourExtra_adult = Utils.findRequiredViewAsType(source, R.id.tourextra_adl, "field 'tourExtra_adult'", EditText.class);
        target.tourExtra_child = Utils.findRequiredViewAsType(source, R.id.tourextra_chd, "field 'tourExtra_child'", EditText.class);
        target.tourExtra_infant = Utils.findRequiredViewAsType(source, R.id.tourextra_inf, "field 'tourExtra_infant'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TourExtraHolder target = this.target;
        // The target is dropped on the first call, so a second unbind throws rather than clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the row's views from the holder after unbinding.
        target.selectedButton = null;
        target.tourExtra_supplier = null;
        target.tourExtra_extra = null;
        target.tourExtra_adult = null;
        target.tourExtra_child = null;
        target.tourExtra_infant = null;
    }
}
