/*
 * Wires the sale report screen's views onto the matching fields of a SaleReportActivity and routes
 * clicks on its filter, date, clear-dates, title, region, hotel, tour, update and bottom controls
 * to the activity's handler methods. The constructor looks up every view from one root, stores it
 * on the activity, and keeps each clickable view in its own field here. unbind later uses those
 * fields to null the activity's view fields and detach the listeners, and it may run only once per
 * binding.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class SaleReportActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields were filled in; unbind sets this to null, and a null value is what marks
   * the bindings as already cleared.
   */
  private SaleReportActivity target;

  /**
   * Clickable views are kept here even when the activity also has a field for them, because update
   * and bottom_layout have no activity field and unbind still needs every view to remove its
   * listener.
   */
  private View toolbarFilterClick;
  private View begdateClick;
  private View enddateClick;
  private View tourBegdateClick;
  private View tourEnddateClick;
  private View allSalesClick;
  private View allTourClick;
  private View titleClick;
  private View saleRegionClick;
  private View hotelspinnerClick;
  private View tourspinnerClick;
  private View updateClick;
  private View bottomLayoutClick;

  /**
   * Uses the window's decor view as the lookup root, so the whole window is searched; the content
   * layout must already be set, or the required lookups below throw.
   */
  public SaleReportActivity_ViewBinding(SaleReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaleReportActivity_ViewBinding(final SaleReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing from the layout or the view is not a RecyclerView, so a layout change that drops or
    // retypes a view fails here at bind time.
    target.report_list = Utils.findRequiredViewAsType(source, R.id.report_list, "field 'report_list'", RecyclerView.class);
    // A view that is both a field and a click target is looked up once as a plain View, then cast
    // for the field, and the same instance is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.toolbar_filter, "field 'toolbar_filter' and method 'onFilter'");
    target.toolbar_filter = Utils.castView(view, R.id.toolbar_filter, "field 'toolbar_filter'", ImageButton.class);
    toolbarFilterClick = view;
    // The debouncing listener ignores further clicks until the main thread has posted its reset,
    // so a rapid double tap calls onFilter only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    target.adl_total = Utils.findRequiredViewAsType(source, R.id.adl_total, "field 'adl_total'", TextView.class);
    target.chd_total = Utils.findRequiredViewAsType(source, R.id.chd_total, "field 'chd_total'", TextView.class);
    target.inf_total = Utils.findRequiredViewAsType(source, R.id.inf_total, "field 'inf_total'", TextView.class);
    target.adl_total_cancel_title = Utils.findRequiredViewAsType(source, R.id.adl_total_cancel_title, "field 'adl_total_cancel_title'", TextView.class);
    target.adl_total_cancel = Utils.findRequiredViewAsType(source, R.id.adl_total_cancel, "field 'adl_total_cancel'", TextView.class);
    target.chd_total_cancel_title = Utils.findRequiredViewAsType(source, R.id.chd_total_cancel_title, "field 'chd_total_cancel_title'", TextView.class);
    target.chd_total_cancel = Utils.findRequiredViewAsType(source, R.id.chd_total_cancel, "field 'chd_total_cancel'", TextView.class);
    target.inf_total_cancel_title = Utils.findRequiredViewAsType(source, R.id.inf_total_cancel_title, "field 'inf_total_cancel_title'", TextView.class);
    target.inf_total_cancel = Utils.findRequiredViewAsType(source, R.id.inf_total_cancel, "field 'inf_total_cancel'", TextView.class);
    target.price_total = Utils.findRequiredViewAsType(source, R.id.price_total, "field 'price_total'", TextView.class);
    // noRecordLayout is cast to TextView here, so in this layout that id must be a TextView or
    // binding throws.
    target.noRecordLayout = Utils.findRequiredViewAsType(source, R.id.noRecordLayout, "field 'noRecordLayout'", TextView.class);
    target.price_total_layout = Utils.findRequiredViewAsType(source, R.id.price_total_layout, "field 'price_total_layout'", LinearLayout.class);
    // detail_layout is kept as a plain View with no cast, so any view type is accepted for it.
    target.detail_layout = Utils.findRequiredView(source, R.id.detail_layout, "field 'detail_layout'");
    // The four date views each open their own handler: begdate and enddate go to onBegDate and
    // onEndDate, and tour_begdate and tour_enddate go to the tour variants.
    view = Utils.findRequiredView(source, R.id.begdate, "field 'begdate' and method 'onBegDate'");
    target.begdate = Utils.castView(view, R.id.begdate, "field 'begdate'", TextView.class);
    begdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBegDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enddate, "field 'enddate' and method 'onEndDate'");
    target.enddate = Utils.castView(view, R.id.enddate, "field 'enddate'", TextView.class);
    enddateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tour_begdate, "field 'tour_begdate' and method 'onTourBegDate'");
    target.tour_begdate = Utils.castView(view, R.id.tour_begdate, "field 'tour_begdate'", TextView.class);
    tourBegdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTourBegDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tour_enddate, "field 'tour_enddate' and method 'onTourEndDate'");
    target.tour_enddate = Utils.castView(view, R.id.tour_enddate, "field 'tour_enddate'", TextView.class);
    tourEnddateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTourEndDate(p0);
      }
    });
    // all_sales and all_tour are clickable text views whose handlers clear the sale or the tour
    // date pair.
    view = Utils.findRequiredView(source, R.id.all_sales, "field 'all_sales' and method 'onClearSaleDates'");
    target.all_sales = Utils.castView(view, R.id.all_sales, "field 'all_sales'", TextView.class);
    allSalesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSaleDates(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_tour, "field 'all_tour' and method 'onClearTourDates'");
    target.all_tour = Utils.castView(view, R.id.all_tour, "field 'all_tour'", TextView.class);
    allTourClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearTourDates(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onTitle'");
    target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    titleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitle(p0);
      }
    });
    // The three edit texts get no listener; the activity reads their text itself.
    target.ticket_serial = Utils.findRequiredViewAsType(source, R.id.ticket_serial, "field 'ticket_serial'", EditText.class);
    target.ticket_no = Utils.findRequiredViewAsType(source, R.id.ticket_no, "field 'ticket_no'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sale_region, "field 'sale_region' and method 'onSaleRegion'");
    target.sale_region = Utils.castView(view, R.id.sale_region, "field 'sale_region'", TextView.class);
    saleRegionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaleRegion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hotelspinner, "field 'hotelspinner' and method 'onHotel'");
    target.hotelspinner = Utils.castView(view, R.id.hotelspinner, "field 'hotelspinner'", TextView.class);
    hotelspinnerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHotel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tourspinner, "field 'tourspinner' and method 'onTour'");
    target.tourspinner = Utils.castView(view, R.id.tourspinner, "field 'tourspinner'", TextView.class);
    tourspinnerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTour(p0);
      }
    });
    // update is bound only for its click, as the description string shows, so nothing is assigned
    // on the activity for it.
    view = Utils.findRequiredView(source, R.id.update, "method 'onUpdate'");
    updateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate(p0);
      }
    });
    // bottom_layout is handled the same way: it is wired to onBottom and nothing is stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.bottom_layout, "method 'onBottom'");
    bottomLayoutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottom(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before any clearing, so a second
    // unbind call hits the null check and throws instead of touching the activity again.
    SaleReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field on the activity is nulled so the activity stops referencing views from the
    // unbound layout.
    target.report_list = null;
    target.toolbar_filter = null;
    target.adl_total = null;
    target.chd_total = null;
    target.inf_total = null;
    target.adl_total_cancel_title = null;
    target.adl_total_cancel = null;
    target.chd_total_cancel_title = null;
    target.chd_total_cancel = null;
    target.inf_total_cancel_title = null;
    target.inf_total_cancel = null;
    target.price_total = null;
    target.noRecordLayout = null;
    target.price_total_layout = null;
    target.detail_layout = null;
    target.begdate = null;
    target.enddate = null;
    target.tour_begdate = null;
    target.tour_enddate = null;
    target.all_sales = null;
    target.all_tour = null;
    target.title = null;
    target.ticket_serial = null;
    target.ticket_no = null;
    target.name = null;
    target.sale_region = null;
    target.hotelspinner = null;
    target.tourspinner = null;

    // Each anonymous listener captures the activity, so it is removed from its view before the
    // view reference is dropped; otherwise the views would keep the activity reachable.
    toolbarFilterClick.setOnClickListener(null);
    toolbarFilterClick = null;
    begdateClick.setOnClickListener(null);
    begdateClick = null;
    enddateClick.setOnClickListener(null);
    enddateClick = null;
    tourBegdateClick.setOnClickListener(null);
    tourBegdateClick = null;
    tourEnddateClick.setOnClickListener(null);
    tourEnddateClick = null;
    allSalesClick.setOnClickListener(null);
    allSalesClick = null;
    allTourClick.setOnClickListener(null);
    allTourClick = null;
    titleClick.setOnClickListener(null);
    titleClick = null;
    saleRegionClick.setOnClickListener(null);
    saleRegionClick = null;
    hotelspinnerClick.setOnClickListener(null);
    hotelspinnerClick = null;
    tourspinnerClick.setOnClickListener(null);
    tourspinnerClick = null;
    updateClick.setOnClickListener(null);
    updateClick = null;
    bottomLayoutClick.setOnClickListener(null);
    bottomLayoutClick = null;
  }
}
