/*
 * Connects InHouseListActivity to its layout: looks up each view by id, casts it to the field's
 * type and stores it on the activity, and routes clicks on the three tab views to switchClick
 * through a debouncing listener. The tab views are also kept here so that unbind can detach their
 * listeners and null every field, after which a second unbind throws.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class InHouseListActivity_ViewBinding implements Unbinder {
  private InHouseListActivity target;

  private View viewSwitchCheckin;

  private View viewSwitchInHouse;

  private View viewSwitchCheckOut;

  /**
   * Uses the window's decor view as the root, so the activity's content must already be set.
   */
  public InHouseListActivity_ViewBinding(InHouseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InHouseListActivity_ViewBinding(final InHouseListActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw, naming the quoted field, when an id is missing from the layout
    // or the view has another type.
    target.tabs_bg = Utils.findRequiredViewAsType(source, R.id.tabs_bg, "field 'tabs_bg'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_Checkin, "field 'switch_Checkin' and method 'switchClick'");
    target.switch_Checkin = Utils.castView(view, R.id.switch_Checkin, "field 'switch_Checkin'", TextView.class);
    viewSwitchCheckin = view;
    // DebouncingOnClickListener filters out repeated clicks arriving in quick succession, so a
    // fast double tap reaches switchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_InHouse, "field 'switch_InHouse' and method 'switchClick'");
    target.switch_InHouse = Utils.castView(view, R.id.switch_InHouse, "field 'switch_InHouse'", TextView.class);
    viewSwitchInHouse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.switch_Check_out, "field 'switch_Check_out' and method 'switchClick'");
    target.switch_Check_out = Utils.castView(view, R.id.switch_Check_out, "field 'switch_Check_out'", TextView.class);
    viewSwitchCheckOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchClick(v);
      }
    });
    target.day_recyclerView = Utils.findRequiredViewAsType(source, R.id.day_recyclerView, "field 'day_recyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    target.mainList = Utils.findRequiredViewAsType(source, R.id.mainList, "field 'mainList'", RecyclerView.class);
    target.search_box = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'search_box'", EditText.class);
  }

  @Override
  public void unbind() {
    InHouseListActivity target = this.target;
    // target doubles as the bound flag; clearing it first makes any later unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs_bg = null;
    target.switch_Checkin = null;
    target.switch_InHouse = null;
    target.switch_Check_out = null;
    target.day_recyclerView = null;
    target.progressLayout = null;
    target.mainList = null;
    target.search_box = null;

    // Listeners are removed so the tab views no longer refer to the activity.
    viewSwitchCheckin.setOnClickListener(null);
    viewSwitchCheckin = null;
    viewSwitchInHouse.setOnClickListener(null);
    viewSwitchInHouse = null;
    viewSwitchCheckOut.setOnClickListener(null);
    viewSwitchCheckOut = null;
  }
}
