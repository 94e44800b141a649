/*
 * Binds the hotel row's single text view to the holder's field by id, failing if it is missing or
 * not a TextView, and nulls it on unbind.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class HotelHolder_ViewBinding implements Unbinder {
  private HotelHolder target;

  @UiThread
  public HotelHolder_ViewBinding(HotelHolder target, View source) {
    this.target = target;

    target.hotelNameTxt = Utils.findRequiredViewAsType(source, R.id.hotelNameTxt, "field 'hotelNameTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    HotelHolder target = this.target;
    // Only one unbind is allowed per binding; a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotelNameTxt = null;
  }
}
