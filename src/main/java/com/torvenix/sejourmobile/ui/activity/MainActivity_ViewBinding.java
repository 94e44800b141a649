/*
 * Binds MainActivity's view fields to views looked up by id under a root view, and clears them
 * again on unbind. The constructor writes each lookup straight into the activity's fields. The
 * list views and the information text are cast to RecyclerView or TextView, and the rest are kept
 * as plain View. unbind nulls every field and drops the target, so the binding can be released
 * only once.
 */
package com.torvenix.sejourmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted descriptions appear only in the error ButterKnife raises when an id is missing or
    // its view has the wrong type.
    target.announcementList = Utils.findRequiredViewAsType(source, R.id.announcementList, "field 'announcementList'", RecyclerView.class);
    target.dailySaleList = Utils.findRequiredViewAsType(source, R.id.dailySaleList, "field 'dailySaleList'", RecyclerView.class);
    target.allSaleList = Utils.findRequiredViewAsType(source, R.id.allSaleList, "field 'allSaleList'", RecyclerView.class);
    target.saleRequestList = Utils.findRequiredViewAsType(source, R.id.saleRequestList, "field 'saleRequestList'", RecyclerView.class);
    // These lookups keep the plain View type, so any view kind may sit behind these ids.
    target.saleRequestLayout = Utils.findRequiredView(source, R.id.saleRequestLayout, "field 'saleRequestLayout'");
    target.announcementProgress = Utils.findRequiredView(source, R.id.announcementProgress, "field 'announcementProgress'");
    target.dailySaleProgress = Utils.findRequiredView(source, R.id.dailySaleProgress, "field 'dailySaleProgress'");
    target.allSaleProgress = Utils.findRequiredView(source, R.id.allSaleProgress, "field 'allSaleProgress'");
    target.noRecordTxt_System = Utils.findRequiredView(source, R.id.noRecordTxt_System, "field 'noRecordTxt_System'");
    target.systemInformationTxt = Utils.findRequiredViewAsType(source, R.id.systemInformationTxt, "field 'systemInformationTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // target doubles as the "still bound" flag: null means unbind already ran, so a second call
    // throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.announcementList = null;
    target.dailySaleList = null;
    target.allSaleList = null;
    target.saleRequestList = null;
    target.saleRequestLayout = null;
    target.announcementProgress = null;
    target.dailySaleProgress = null;
    target.allSaleProgress = null;
    target.noRecordTxt_System = null;
    target.systemInformationTxt = null;
  }
}
