/*
 * Connects TourFacilityActivity's three view fields to views in its layout and clears them again
 * on unbind.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class TourFacilityActivity_ViewBinding implements Unbinder {
  private TourFacilityActivity target;

  @UiThread
  public TourFacilityActivity_ViewBinding(TourFacilityActivity target) {
    // Without an explicit root, views are looked up in the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourFacilityActivity_ViewBinding(TourFacilityActivity target, View source) {
    this.target = target;

    // Fails at once if no view with this id exists or it has a different type.
    target.mainList = Utils.findRequiredViewAsType(source, R.id.mainList, "field 'mainList'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.search_box = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'search_box'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TourFacilityActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainList = null;
    target.progressLayout = null;
    target.search_box = null;
  }
}
