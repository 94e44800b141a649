/*
 * Connects a PaymentMethodHolder to its layout. The amount, currency, type and delete views are
 * looked up by id and stored in the holder. Clicks on currency, type and delete go to onCurrency,
 * onType and onDelete through debouncing listeners. unbind clears the fields and removes those
 * three listeners; a second call throws IllegalStateException.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.ui.customview.component.SpecialTextInputLayout;

public class PaymentMethodHolder_ViewBinding implements Unbinder {
  private PaymentMethodHolder target;

  /**
   * Each clickable view is kept so unbind can remove its listener.
   */
  private View view2131361893;

  private View view2131362313;

  private View view2131361912;

  public PaymentMethodHolder_ViewBinding(final PaymentMethodHolder target, View source) {
    this.target = target;

    View view;
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", SpecialTextInputLayout.class);
    // The same view is both the field and the click source; castView fails at bind time if the
    // layout uses a different view type.
    view = Utils.findRequiredView(source, R.id.currency, "field 'currency' and method 'onCurrency'");
    target.currency = Utils.castView(view, R.id.currency, "field 'currency'", SpecialTextInputLayout.class);
    view2131361893 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCurrency(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onType'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", SpecialTextInputLayout.class);
    view2131362313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDelete'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageButton.class);
    view2131361912 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentMethodHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.currency = null;
    target.type = null;
    target.delete = null;

    view2131361893.setOnClickListener(null);
    view2131361893 = null;
    view2131362313.setOnClickListener(null);
    view2131362313 = null;
    view2131361912.setOnClickListener(null);
    view2131361912 = null;
  }
}
