/*
 * Binds BirthDayListActivity's list and no-record view by id under a root view, which is the
 * window's decor view when none is given. unbind nulls both fields and clears the target, so a
 * second call throws. There are no click listeners to detach.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class BirthDayListActivity_ViewBinding implements Unbinder {
  private BirthDayListActivity target;

  public BirthDayListActivity_ViewBinding(BirthDayListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BirthDayListActivity_ViewBinding(BirthDayListActivity target, View source) {
    this.target = target;

    // The list view must exist and be a RecyclerView; if it is missing, the bind fails at once.
    target.data_list = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", RecyclerView.class);
    target.noRecordLayout = Utils.findRequiredView(source, R.id.noRecordLayout, "field 'noRecordLayout'");
  }

  @Override
  public void unbind() {
    BirthDayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_list = null;
    target.noRecordLayout = null;
  }
}
