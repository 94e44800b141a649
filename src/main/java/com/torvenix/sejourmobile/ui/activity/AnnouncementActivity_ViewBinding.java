/*
 * Binds AnnouncementActivity's annotated fields to views found by id under a root view, which is
 * the window's decor view when none is given. The toolbar back view gets a debounced click
 * listener that calls onBack. unbind clears the fields and the listener, so it may run only once.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class AnnouncementActivity_ViewBinding implements Unbinder {
  private AnnouncementActivity target;

  private View toolbarBackView;

  public AnnouncementActivity_ViewBinding(AnnouncementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementActivity_ViewBinding(final AnnouncementActivity target, View source) {
    this.target = target;

    View view;
    target.announcementList = Utils.findRequiredViewAsType(source, R.id.announcementList, "field 'announcementList'", RecyclerView.class);
    target.announcementProgress = Utils.findRequiredView(source, R.id.announcementProgress, "field 'announcementProgress'");
    target.toolbar_menu = Utils.findRequiredView(source, R.id.toolbar_menu, "field 'toolbar_menu'");
    // A required lookup fails with an exception that carries this description when the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbar_back' and method 'onBack'");
    target.toolbar_back = view;
    // The back view is kept so that unbind can detach its listener after the activity's field has
    // been nulled.
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    target.noRecordTxt = Utils.findRequiredView(source, R.id.noRecordTxt, "field 'noRecordTxt'");
  }

  @Override
  public void unbind() {
    AnnouncementActivity target = this.target;
    // A second unbind throws, because the target was already cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.announcementList = null;
    target.announcementProgress = null;
    target.toolbar_menu = null;
    target.toolbar_back = null;
    target.noRecordTxt = null;

    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
