/*
 * Binds the holder's title and date fields to the views with matching ids in the row layout, and
 * clears them again on unbind.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class AnnouncementHolder_ViewBinding implements Unbinder {
  private AnnouncementHolder target;

  @UiThread
  public AnnouncementHolder_ViewBinding(AnnouncementHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or one of another type fails with an error naming
    // the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    AnnouncementHolder target = this.target;
    // A binding can be cleared once; a second call finds the target gone and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
  }
}
