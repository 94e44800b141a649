/*
 * Connects a PaymentHolder to its layout. The constructor looks up the four required views by id,
 * stores them in the holder's fields, and sends clicks on the add view to onAdd through a
 * debouncing listener. unbind clears those fields and the listener, and only the first call works;
 * a second call throws IllegalStateException.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class PaymentHolder_ViewBinding implements Unbinder {
  private PaymentHolder target;

  /**
   * Kept so unbind can remove the click listener from the add view.
   */
  private View view2131361819;

  public PaymentHolder_ViewBinding(final PaymentHolder target, View source) {
    this.target = target;

    View view;
    // A required view whose id is absent from the layout makes this throw, so a layout mismatch
    // fails at bind time rather than later.
    target.methods = Utils.findRequiredViewAsType(source, R.id.methods, "field 'methods'", RecyclerView.class);
    target.topHeader = Utils.findRequiredViewAsType(source, R.id.topHeader, "field 'topHeader'", TextView.class);
    target.bottomHeader = Utils.findRequiredViewAsType(source, R.id.bottomHeader, "field 'bottomHeader'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'totalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onAdd'");
    view2131361819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind reaches the null check above and throws.
    this.target = null;

    target.methods = null;
    target.topHeader = null;
    target.bottomHeader = null;
    target.totalPrice = null;

    view2131361819.setOnClickListener(null);
    view2131361819 = null;
  }
}
