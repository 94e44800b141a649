/*
 * Binds the four views of a customer row (image, radio button, name text and hotel text) to the
 * holder's fields by id, each lookup required and type-checked. unbind nulls them so the holder no
 * longer refers to the row's views.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class InhouseHolder_ViewBinding implements Unbinder {
  private InhouseHolder target;

  @UiThread
  public InhouseHolder_ViewBinding(InhouseHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The select view must be a RadioButton, because the holder sets its checked state.
    target.select = Utils.findRequiredViewAsType(source, R.id.select, "field 'select'", RadioButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.hotel = Utils.findRequiredViewAsType(source, R.id.hotel, "field 'hotel'", TextView.class);
  }

  @Override
  public void unbind() {
    InhouseHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.select = null;
    target.name = null;
    target.hotel = null;
  }
}
