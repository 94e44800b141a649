/*
 * Connects TicketActivity's layout, list and progress fields, and its onSave and onCalculate
 * handlers, to views found by id under a root view. The one-argument constructor uses the window's
 * decor view as that root. Each lookup goes through findRequiredView, so a missing or wrongly
 * typed view fails at binding time. unbind reverses the binding and may be called only once.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class TicketActivity_ViewBinding implements Unbinder {

  private TicketActivity target;

  private View view2131362158;

  private View view2131362269;

  public TicketActivity_ViewBinding(TicketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TicketActivity_ViewBinding(final TicketActivity target, View source) {
    this.target = target;

    View view;
    target.ticketLayout = Utils.findRequiredViewAsType(source, R.id.ticketLayout, "field 'ticketLayout'", RelativeLayout.class);
    target.ticket_list = Utils.findRequiredViewAsType(source, R.id.ticket_list, "field 'ticket_list'", RecyclerView.class);
    target.ticket_progress = Utils.findRequiredView(source, R.id.ticket_progress, "field 'ticket_progress'");
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    view2131362158 = view;
    // DebouncingOnClickListener passes clicks to doClick, which forwards them to the activity
    // handler with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSave(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_calculate, "method 'onCalculate'");
    view2131362269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCalculate(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TicketActivity target = this.target;
    // A second unbind finds target already null and throws. This clears the activity's view fields
    // and removes both click listeners, so the activity holds no view references after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketLayout = null;
    target.ticket_list = null;
    target.ticket_progress = null;

    view2131362158.setOnClickListener(null);
    view2131362158 = null;
    view2131362269.setOnClickListener(null);
    view2131362269 = null;
  }
}
