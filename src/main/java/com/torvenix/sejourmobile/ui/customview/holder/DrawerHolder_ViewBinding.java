/*
 * Looks up the holder's four views (icon, label, badge and nested list) by id in the row layout,
 * and nulls them on unbind. Each lookup is required and checked against the field's type.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class DrawerHolder_ViewBinding implements Unbinder {
  private DrawerHolder target;

  @UiThread
  public DrawerHolder_ViewBinding(DrawerHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.notification = Utils.findRequiredViewAsType(source, R.id.notification, "field 'notification'", TextView.class);
    // The nested list must be a RecyclerView, because the holder's constructor sets its adapter.
    target.subList = Utils.findRequiredViewAsType(source, R.id.subList, "field 'subList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DrawerHolder target = this.target;
    // A second unbind throws instead of acting on a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
    target.notification = null;
    target.subList = null;
  }
}
