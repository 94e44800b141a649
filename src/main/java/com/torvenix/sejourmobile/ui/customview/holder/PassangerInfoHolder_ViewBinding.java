/*
 * Connects PassangerInfoHolder's ten TextView fields to views under a source view, then releases
 * them through ButterKnife's Unbinder contract. The constructor resolves each field by id and
 * type. unbind nulls every field once and refuses to run a second time.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class PassangerInfoHolder_ViewBinding implements Unbinder {
    private PassangerInfoHolder target;

    public PassangerInfoHolder_ViewBinding(PassangerInfoHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a TextView, and
        // the quoted field description is used in that error message.
        target.voucher = Utils.findRequiredViewAsType(source, R.id.voucher, "field 'voucher'", TextView.class);
        target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
        target.yasTextView = Utils.findRequiredViewAsType(source, R.id.yasTextView, "field 'yasTextView'", TextView.class);
        target.nightCountTextView = Utils.findRequiredViewAsType(source, R.id.nightCountTextView, "field 'nightCountTextView'", TextView.class);
        target.yon1 = Utils.findRequiredViewAsType(source, R.id.yon1, "field 'yon1'", TextView.class);
        target.PhoneNo = Utils.findRequiredViewAsType(source, R.id.PhoneNo, "field 'PhoneNo'", TextView.class);
        target.RoomType = Utils.findRequiredViewAsType(source, R.id.RoomType, "field 'RoomType'", TextView.class);
        target.GelisTransferType = Utils.findRequiredViewAsType(source, R.id.GelisTransferType, "field 'GelisTransferType'", TextView.class);
        // This field's name differs from its id: R.id.satsat fills satsatDate, and the next line
        // fills checkoutDate from R.id.checkout.
        target.satsatDate = Utils.findRequiredViewAsType(source, R.id.satsat, "field 'satsatDate'", TextView.class);
        target.checkoutDate = Utils.findRequiredViewAsType(source, R.id.checkout, "field 'checkoutDate'", TextView.class);
    }

    @Override
    public void unbind() {
        PassangerInfoHolder target = this.target;
        // A second unbind call finds target already null and fails instead of silently doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so every later call takes the failing branch
        // above.
        this.target = null;

        // The local copy of target is used here, since the field has already been nulled.
        target.voucher = null;
        target.nameTextView = null;
        target.yasTextView = null;
        target.nightCountTextView = null;
        target.yon1 = null;
        target.PhoneNo = null;
        target.RoomType = null;
        target.GelisTransferType = null;
        target.satsatDate = null;
        target.checkoutDate = null;
    }
}
