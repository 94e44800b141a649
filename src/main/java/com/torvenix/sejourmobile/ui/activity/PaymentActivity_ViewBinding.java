/*
 * Binds PaymentActivity's ticket list and sends debounced clicks on the done button to onDone.
 * unbind clears both once, and a second call throws.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View doneView;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // Binding fails if this id is missing or is not a RecyclerView.
    target.ticket_list = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'ticket_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'onDone'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDone(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticket_list = null;

    // Removing the listener stops late clicks from reaching the released activity.
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
