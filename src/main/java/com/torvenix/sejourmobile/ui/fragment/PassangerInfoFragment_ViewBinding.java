/*
 * Binds and unbinds the fragment's passenger RecyclerView for ButterKnife: the constructor,
 * reached through ButterKnife.bind, finds R.id.passangerItems in the inflated view, and unbind
 * clears that field.
 */
package com.torvenix.sejourmobile.ui.fragment;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class PassangerInfoFragment_ViewBinding implements Unbinder {
  private PassangerInfoFragment target;

  public PassangerInfoFragment_ViewBinding(PassangerInfoFragment target, View source) {
    this.target = target;

    target.passangerItems_list = Utils.findRequiredViewAsType(source, R.id.passangerItems, "field 'passangerItems_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PassangerInfoFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passangerItems_list = null;
  }
}
