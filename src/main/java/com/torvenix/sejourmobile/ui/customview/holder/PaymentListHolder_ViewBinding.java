/*
 * Assigns the seven views of a payment list row to PaymentListHolder's fields by id and clears
 * them again in unbind. No click handlers are set here. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class PaymentListHolder_ViewBinding implements Unbinder {
  private PaymentListHolder target;

  public PaymentListHolder_ViewBinding(PaymentListHolder target, View source) {
    this.target = target;

    target.ticket_no = Utils.findRequiredViewAsType(source, R.id.ticket_no, "field 'ticket_no'", TextView.class);
    target.tour_date = Utils.findRequiredViewAsType(source, R.id.tour_date, "field 'tour_date'", TextView.class);
    target.price_amount = Utils.findRequiredViewAsType(source, R.id.price_amount, "field 'price_amount'", TextView.class);
    target.paid_amount = Utils.findRequiredViewAsType(source, R.id.paid_amount, "field 'paid_amount'", TextView.class);
    target.payment_method = Utils.findRequiredViewAsType(source, R.id.payment_method, "field 'payment_method'", TextView.class);
    // The paid view must be a CheckBox and the others TextViews; a missing id or wrong type fails
    // when the holder is built.
    target.paid_checkbox = Utils.findRequiredViewAsType(source, R.id.paid_checkbox, "field 'paid_checkbox'", CheckBox.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind hits the check above instead of clearing
    // twice.
    this.target = null;

    target.ticket_no = null;
    target.tour_date = null;
    target.price_amount = null;
    target.paid_amount = null;
    target.payment_method = null;
    target.paid_checkbox = null;
    target.remark = null;
  }
}
