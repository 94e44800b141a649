/*
 * Assigns the image and text views of a TourFacilityHolder row from their layout ids and clears
 * them on unbind. A missing id or wrong view type fails when the binding is built.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.ui.customview.component.ImageViewRadius;

public class TourFacilityHolder_ViewBinding implements Unbinder {
    private TourFacilityHolder target;

    @UiThread
    public TourFacilityHolder_ViewBinding(TourFacilityHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageViewRadius.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TourFacilityHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields is what makes any second unbind throw.
        this.target = null;

        target.image = null;
        target.text = null;
    }
}
