/*
 * Finds data_list and search_box by id in the activity's layout, failing with the quoted field
 * name if either is missing or of another type, and clears both fields on unbind, which throws if
 * called a second time.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class InfoKokteylActivity_ViewBinding implements Unbinder {
  private InfoKokteylActivity target;

  public InfoKokteylActivity_ViewBinding(InfoKokteylActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InfoKokteylActivity_ViewBinding(InfoKokteylActivity target, View source) {
    this.target = target;

    target.data_list = Utils.findRequiredViewAsType(source, R.id.data_list, "field 'data_list'", RecyclerView.class);
    target.search_box = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'search_box'", EditText.class);
  }

  @Override
  public void unbind() {
    InfoKokteylActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data_list = null;
    target.search_box = null;
  }
}
