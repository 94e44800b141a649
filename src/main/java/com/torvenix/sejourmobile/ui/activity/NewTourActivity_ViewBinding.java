/*
 * Binds NewTourActivity's region, tour and date TextViews and wires five click targets: those
 * three views plus the update and cancel buttons. Every click goes through ButterKnife's
 * debouncing listener to the matching activity method. Each clicked view is also held here, so
 * unbind can detach its listener after nulling the activity's fields. unbind may run only once.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class NewTourActivity_ViewBinding implements Unbinder {
  private NewTourActivity target;

  /**
   * Held only so unbind can remove the listeners. The update and cancel views have no counterpart
   * field in the activity.
   */
  private View regionView;
  private View tourView;
  private View dateView;
  private View updateView;
  private View cancelView;

  @UiThread
  public NewTourActivity_ViewBinding(NewTourActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTourActivity_ViewBinding(final NewTourActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The view is found as a View, then
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.region, "field 'region' and method 'onRegion'");
    target.region = Utils.castView(view, R.id.region, "field 'region'", TextView.class);
    regionView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegion(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tour, "field 'tour' and method 'onTour'");
    target.tour = Utils.castView(view, R.id.tour, "field 'tour'", TextView.class);
    tourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTour(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onDate'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDate(p0);
      }
    });
    // The update button is referenced only for its click, so its description names the method
    // alone.
    view = Utils.findRequiredView(source, R.id.update, "method 'onUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTourActivity target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.region = null;
    target.tour = null;
    target.date = null;

    // Clearing the listeners stops these views from calling back into an activity whose fields are
    // already null.
    regionView.setOnClickListener(null);
    regionView = null;
    tourView.setOnClickListener(null);
    tourView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
