/*
 * Binds TicketPreviewActivity's list, progress layout, page counter and two toolbar buttons from a
 * layout. The more button forwards to onMore and the return button to returnTourSale through
 * debounced click listeners. unbind nulls the five activity fields, removes both listeners and may
 * run only once.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class TicketPreviewActivity_ViewBinding implements Unbinder {
  private TicketPreviewActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view2131362275;

  private View view2131362277;

  public TicketPreviewActivity_ViewBinding(TicketPreviewActivity target) {
    // The decor view is the search root, so the activity's layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public TicketPreviewActivity_ViewBinding(final TicketPreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing under source or the view has the wrong type.
    target.ticketList = Utils.findRequiredViewAsType(source, R.id.ticketList, "field 'ticketList'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.pageInfo = Utils.findRequiredViewAsType(source, R.id.pageInfo, "field 'pageInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_more, "field 'toolbar_more' and method 'onMore'");
    target.toolbar_more = Utils.castView(view, R.id.toolbar_more, "field 'toolbar_more'", ImageButton.class);
    view2131362275 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMore(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_returntoursale, "field 'toolbar_returntoursale' and method 'returnTourSale'");
    target.toolbar_returntoursale = Utils.castView(view, R.id.toolbar_returntoursale, "field 'toolbar_returntoursale'", Button.class);
    view2131362277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.returnTourSale(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TicketPreviewActivity target = this.target;
    // target is cleared right after this check, so a second call always reaches the throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ticketList = null;
    target.progressLayout = null;
    target.pageInfo = null;
    target.toolbar_more = null;
    target.toolbar_returntoursale = null;

    // Without these calls a later click could still reach the activity after its fields were
    // nulled.
    view2131362275.setOnClickListener(null);
    view2131362275 = null;
    view2131362277.setOnClickListener(null);
    view2131362277 = null;
  }
}
