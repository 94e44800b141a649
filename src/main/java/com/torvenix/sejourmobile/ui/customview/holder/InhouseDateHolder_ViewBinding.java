/*
 * Connects an InhouseDateHolder to its layout. The constructor finds titleView, assigns it to the
 * holder and forwards its debounced clicks to the holder's onClick; unbind undoes both. unbind may
 * be called only once.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;

/**
 * ButterKnife binding for InhouseDateHolder. It resolves titleView and routes its clicks to the
 * holder's onClick: bind makes titleView clickable, so it takes the taps on the cell.
 */
public class InhouseDateHolder_ViewBinding implements Unbinder {
  private InhouseDateHolder target;

  private View viewTitleView;

  @UiThread
  public InhouseDateHolder_ViewBinding(final InhouseDateHolder target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the layout has no titleView, so a mismatched layout
    // fails as soon as it is bound.
    view = Utils.findRequiredView(source, R.id.titleView, "field 'titleView' and method 'onClick'");
    target.titleView = Utils.castView(view, R.id.titleView, "field 'titleView'", TextView.class);
    // Kept so unbind can detach the click listener after the holder's field has been cleared.
    viewTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InhouseDateHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;

    viewTitleView.setOnClickListener(null);
    viewTitleView = null;
  }
}
