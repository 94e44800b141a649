/*
 * Connects TourFacilityDetailActivity's view fields to its layout and wires its click handlers.
 * Each view that gets a listener is also kept in a private field, so unbind can detach the
 * listener after clearing the activity's fields. Every listener is a DebouncingOnClickListener,
 * which drops a click that follows another before the main thread has run its next queued task, so
 * a fast double tap calls the handler once. Lookups fail at once if a view with the expected id or
 * type is missing.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class TourFacilityDetailActivity_ViewBinding implements Unbinder {
  private TourFacilityDetailActivity target;

  private View promotionReadMoreView;

  private View switchPromotionView;

  private View switchPricelistView;

  private View sourceView;

  private View bookNowView;

  @UiThread
  public TourFacilityDetailActivity_ViewBinding(TourFacilityDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourFacilityDetailActivity_ViewBinding(final TourFacilityDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.promotion_gallery = Utils.findRequiredViewAsType(source, R.id.promotion_gallery, "field 'promotion_gallery'", RecyclerView.class);
    target.promotion_image_progress = Utils.findRequiredViewAsType(source, R.id.promotion_image_progress, "field 'promotion_image_progress'", ProgressBar.class);
    target.promotion_image_null = Utils.findRequiredViewAsType(source, R.id.promotion_image_null, "field 'promotion_image_null'", ImageView.class);
    target.promotion_tour_name = Utils.findRequiredViewAsType(source, R.id.promotion_tour_name, "field 'promotion_tour_name'", TextView.class);
    target.promotion_tour_price = Utils.findRequiredViewAsType(source, R.id.promotion_tour_price, "field 'promotion_tour_price'", TextView.class);
    target.promotion_description_layout = Utils.findRequiredViewAsType(source, R.id.promotion_description_layout, "field 'promotion_description_layout'", LinearLayout.class);
    target.promotion_description = Utils.findRequiredViewAsType(source, R.id.promotion_description, "field 'promotion_description'", TextView.class);
    // One lookup both fills the field and receives the listener; the description names the method
    // too, so a missing view's error mentions onDescription.
    view = Utils.findRequiredView(source, R.id.promotion_read_more, "field 'promotion_read_more' and method 'onDescription'");
    target.promotion_read_more = Utils.castView(view, R.id.promotion_read_more, "field 'promotion_read_more'", TextView.class);
    promotionReadMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescription(p0);
      }
    });
    // Both switch buttons call the same selectorEvent, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tourfacility_detail_switch_promotion, "field 'tourfacility_detail_switch_promotion' and method 'selectorEvent'");
    target.tourfacility_detail_switch_promotion = Utils.castView(view, R.id.tourfacility_detail_switch_promotion, "field 'tourfacility_detail_switch_promotion'", TextView.class);
    switchPromotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectorEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourfacility_detail_switch_pricelist, "field 'tourfacility_detail_switch_pricelist' and method 'selectorEvent'");
    target.tourfacility_detail_switch_pricelist = Utils.castView(view, R.id.tourfacility_detail_switch_pricelist, "field 'tourfacility_detail_switch_pricelist'", TextView.class);
    switchPricelistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectorEvent(p0);
      }
    });
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", RelativeLayout.class);
    // These two are plain Views, so no type check is needed.
    target.promotion_tab = Utils.findRequiredView(source, R.id.promotion_tab, "field 'promotion_tab'");
    target.pricelist_tab = Utils.findRequiredView(source, R.id.pricelist_tab, "field 'pricelist_tab'");
    target.pricelist = Utils.findRequiredViewAsType(source, R.id.pricelist, "field 'pricelist'", RecyclerView.class);
    // The root view itself gets a listener calling hidePrice, so a click on the root that no child
    // consumes hides the price.
    sourceView = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hidePrice();
      }
    });
    // promotion_booknow has no field in the activity; the view is kept here only so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.promotion_booknow, "method 'onBook'");
    bookNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBook(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TourFacilityDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promotion_gallery = null;
    target.promotion_image_progress = null;
    target.promotion_image_null = null;
    target.promotion_tour_name = null;
    target.promotion_tour_price = null;
    target.promotion_description_layout = null;
    target.promotion_description = null;
    target.promotion_read_more = null;
    target.tourfacility_detail_switch_promotion = null;
    target.tourfacility_detail_switch_pricelist = null;
    target.tab_layout = null;
    target.promotion_tab = null;
    target.pricelist_tab = null;
    target.pricelist = null;

    // Each anonymous listener holds the activity as target, so detaching them stops the views from
    // keeping it reachable after unbind.
    promotionReadMoreView.setOnClickListener(null);
    promotionReadMoreView = null;
    switchPromotionView.setOnClickListener(null);
    switchPromotionView = null;
    switchPricelistView.setOnClickListener(null);
    switchPricelistView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
    bookNowView.setOnClickListener(null);
    bookNowView = null;
  }
}
