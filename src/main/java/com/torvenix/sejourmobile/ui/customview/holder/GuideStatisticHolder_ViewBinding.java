/*
 * Wires the twelve TextViews of a guide sales summary row to the holder's fields by view id, and
 * releases them on unbind. Each lookup is required, so a layout that lacks one of these ids, or
 * holds another view type under it, fails while the holder is being built rather than at the first
 * setText.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class GuideStatisticHolder_ViewBinding implements Unbinder {
  private GuideStatisticHolder target;

  @UiThread
  public GuideStatisticHolder_ViewBinding(GuideStatisticHolder target, View source) {
    // The target is kept so unbind can clear the same holder's fields.
    this.target = target;

    target.guide_txt = Utils.findRequiredViewAsType(source, R.id.guide_txt, "field 'guide_txt'", TextView.class);
    target.adl_total = Utils.findRequiredViewAsType(source, R.id.adl_total, "field 'adl_total'", TextView.class);
    target.chd_total = Utils.findRequiredViewAsType(source, R.id.chd_total, "field 'chd_total'", TextView.class);
    target.inf_total = Utils.findRequiredViewAsType(source, R.id.inf_total, "field 'inf_total'", TextView.class);
    target.adl_total_cancel = Utils.findRequiredViewAsType(source, R.id.adl_total_cancel, "field 'adl_total_cancel'", TextView.class);
    target.chd_total_cancel = Utils.findRequiredViewAsType(source, R.id.chd_total_cancel, "field 'chd_total_cancel'", TextView.class);
    target.inf_total_cancel = Utils.findRequiredViewAsType(source, R.id.inf_total_cancel, "field 'inf_total_cancel'", TextView.class);
    // price_total and pp_price are the two views the holder's timer rewrites on each lap; bind
    // sets the rest once.
    target.price_total = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'price_total'", TextView.class);
    target.pp_price = Utils.findRequiredViewAsType(source, R.id.pp_price, "field 'pp_price'", TextView.class);
    target.as_pax = Utils.findRequiredViewAsType(source, R.id.as_pax, "field 'as_pax'", TextView.class);
    target.sold_pax = Utils.findRequiredViewAsType(source, R.id.sold_pax, "field 'sold_pax'", TextView.class);
    target.sold_perc = Utils.findRequiredViewAsType(source, R.id.sold_perc, "field 'sold_perc'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideStatisticHolder target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.guide_txt = null;
    target.adl_total = null;
    target.chd_total = null;
    target.inf_total = null;
    target.adl_total_cancel = null;
    target.chd_total_cancel = null;
    target.inf_total_cancel = null;
    target.price_total = null;
    target.pp_price = null;
    target.as_pax = null;
    target.sold_pax = null;
    target.sold_perc = null;
  }
}
