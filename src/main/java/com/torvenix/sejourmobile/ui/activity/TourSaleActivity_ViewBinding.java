/*
 * Connects TourSaleActivity's view fields and event methods to its layout ids, and later
 * disconnects them. The constructor looks up each id in a source view, assigns the activity field
 * where there is one, and registers a listener that forwards the event to the matching activity
 * method. unbind reverses this: it nulls the fields and removes each listener. Each viewNNN field
 * keeps a view that got a listener so unbind can reach it again.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class TourSaleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private TourSaleActivity target;

  /**
   * These fields are kept only for unbind; five of them (the clear, update, filter and next
   * buttons) have no matching activity field.
   */
  private View view2131362231;

  private View view2131362232;

  private View view2131362079;

  private View view2131361965;

  private View view2131362302;

  private View view2131361905;

  private View view2131361906;

  private View view2131362057;

  private View view2131361881;

  private View view2131361880;

  private View view2131362317;

  private View view2131361946;

  private View view2131362058;

  @UiThread
  public TourSaleActivity_ViewBinding(TourSaleActivity target) {
    // Uses the window's decor view, so ids from any inflated part of the window, including the
    // right drawer, can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TourSaleActivity_ViewBinding(final TourSaleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so every
    // listed id must exist in the window.
    target.search_box = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'search_box'", EditText.class);
    target.tabs_bg = Utils.findRequiredViewAsType(source, R.id.tabs_bg, "field 'tabs_bg'", LinearLayout.class);
    target.mainList = Utils.findRequiredViewAsType(source, R.id.mainList, "field 'mainList'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_hotel, "field 'switch_hotel' and method 'selectorEvent'");
    target.switch_hotel = Utils.castView(view, R.id.switch_hotel, "field 'switch_hotel'", TextView.class);
    view2131362231 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectorEvent(p0);
      }
    });
    // Both tab views forward to the same selectorEvent method.
    view = Utils.findRequiredView(source, R.id.switch_tour, "field 'switch_tour' and method 'selectorEvent'");
    target.switch_tour = Utils.castView(view, R.id.switch_tour, "field 'switch_tour'", TextView.class);
    view2131362232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectorEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.packagessale, "field 'packagessale' and method 'onCheckedChanged'");
    target.packagessale = Utils.castView(view, R.id.packagessale, "field 'packagessale'", CheckBox.class);
    view2131362079 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotelspinner, "field 'hotelspinner' and method 'onHotel'");
    target.hotelspinner = Utils.castView(view, R.id.hotelspinner, "field 'hotelspinner'", TextView.class);
    view2131361965 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourspinner, "field 'tourspinner' and method 'onTourFilter'");
    target.tourspinner = Utils.castView(view, R.id.tourspinner, "field 'tourspinner'", TextView.class);
    view2131362302 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTourFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_begin, "field 'date_begin' and method 'onBegDate'");
    target.date_begin = Utils.castView(view, R.id.date_begin, "field 'date_begin'", TextView.class);
    view2131361905 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBegDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_end, "field 'date_end' and method 'onEndDate'");
    target.date_end = Utils.castView(view, R.id.date_end, "field 'date_end'", TextView.class);
    view2131361906 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDate(p0);
      }
    });
    target.noRecordTxt = Utils.findRequiredViewAsType(source, R.id.noRecordTxt, "field 'noRecordTxt'", TextView.class);
    // newtour is kept as a plain View because the activity only toggles its visibility.
    view = Utils.findRequiredView(source, R.id.newtour, "field 'newtour' and method 'onNewTour'");
    target.newtour = view;
    view2131362057 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewTour(p0);
      }
    });
    // From here on, ids are bound only to handlers and get no activity field.
    view = Utils.findRequiredView(source, R.id.clear_hoteltour, "method 'onHotelClear'");
    view2131361881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotelClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_dates, "method 'onDateClear'");
    view2131361880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'onUpdateFilter'");
    view2131362317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdateFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filterBtn, "method 'onFilter'");
    view2131361946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onNext'");
    view2131362058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TourSaleActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind call fails fast.
    this.target = null;

    target.search_box = null;
    target.tabs_bg = null;
    target.mainList = null;
    target.progressLayout = null;
    target.switch_hotel = null;
    target.switch_tour = null;
    target.packagessale = null;
    target.hotelspinner = null;
    target.tourspinner = null;
    target.date_begin = null;
    target.date_end = null;
    target.noRecordTxt = null;
    target.newtour = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer hold the activity.
    view2131362231.setOnClickListener(null);
    view2131362231 = null;
    view2131362232.setOnClickListener(null);
    view2131362232 = null;
    ((CompoundButton) view2131362079).setOnCheckedChangeListener(null);
    view2131362079 = null;
    view2131361965.setOnClickListener(null);
    view2131361965 = null;
    view2131362302.setOnClickListener(null);
    view2131362302 = null;
    view2131361905.setOnClickListener(null);
    view2131361905 = null;
    view2131361906.setOnClickListener(null);
    view2131361906 = null;
    view2131362057.setOnClickListener(null);
    view2131362057 = null;
    view2131361881.setOnClickListener(null);
    view2131361881 = null;
    view2131361880.setOnClickListener(null);
    view2131361880 = null;
    view2131362317.setOnClickListener(null);
    view2131362317 = null;
    view2131361946.setOnClickListener(null);
    view2131361946 = null;
    view2131362058.setOnClickListener(null);
    view2131362058 = null;
  }
}
