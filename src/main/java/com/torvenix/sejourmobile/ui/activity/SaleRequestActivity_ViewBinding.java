/*
 * Binds the sale request screen's list and empty-state view onto SaleRequestActivity and sends
 * debounced toolbar refresh clicks to onRefresh. unbind clears those fields and detaches the
 * listener, and it may run only once.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class SaleRequestActivity_ViewBinding implements Unbinder {
  private SaleRequestActivity target;

  private View toolbarRefreshClick;

  public SaleRequestActivity_ViewBinding(SaleRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaleRequestActivity_ViewBinding(final SaleRequestActivity target, View source) {
    this.target = target;

    View view;
    target.data_list = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", RecyclerView.class);
    // Kept as a plain View, since the activity only toggles its visibility.
    target.noRecordLayout = Utils.findRequiredView(source, R.id.noRecordLayout, "field 'noRecordLayout'");
    view = Utils.findRequiredView(source, R.id.toolbar_refresh, "method 'onRefresh'");
    toolbarRefreshClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefresh(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SaleRequestActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_list = null;
    target.noRecordLayout = null;

    toolbarRefreshClick.setOnClickListener(null);
    toolbarRefreshClick = null;
  }
}
