/*
 * Binds the three views of a StatisticsHolder by id and clears them on unbind(), which throws if
 * it is called a second time.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.ui.customview.component.ImageViewRadius;

public class StatisticsHolder_ViewBinding implements Unbinder {
    private StatisticsHolder target;

    public StatisticsHolder_ViewBinding(StatisticsHolder target, View source) {
        this.target = target;

        // The image view must be the custom ImageViewRadius type, not just any ImageView, or the
        // lookup fails and names the field.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageViewRadius.class);
        target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        StatisticsHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means any later unbind() call hits the check above, even though
        // the holder itself lives on.
        this.target = null;

        target.image = null;
        target.counter = null;
        target.text = null;
    }
}
