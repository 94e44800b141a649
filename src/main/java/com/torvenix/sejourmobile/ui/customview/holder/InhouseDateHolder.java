/*
 * Shows one cell of a date strip, either a month header or a day. Headers are rotated 270 degrees,
 * narrower, white text on no background, and disabled. Days show the day of month in a circle, red
 * on white, or white on red when the listener reports the date as selected. Titles arrive as
 * yyyy-MM-dd strings and are reformatted for display.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDateHeader;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

public class InhouseDateHolder extends BaseHolder<mdlInhouseDate> implements View.OnClickListener {

    @BindView(R.id.titleView)
    TextView titleView;


    public InhouseDateHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
    }

    @Override
    public void bind(mdlInhouseDate model) {

        // Widths in dp, converted to pixels below.
        int width = 35;
        int headerWidth = 25;
        float scale = getContext().getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to the nearest pixel: 35 dp at density 2.625 gives
        // 91.875 + 0.5, which becomes 92 px.
        int px = (int) (width * scale + 0.5f);
        int headerPx = (int) (headerWidth * scale + 0.5f);


        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();

        // Reset first, because a reused holder may last have shown a header, which turns both off.
        titleView.setEnabled(true);
        titleView.setClickable(true);



        if (model instanceof mdlInhouseDateHeader) {
            titleView.setBackground(null);
            titleView.setTextColor(Color.WHITE);

            titleView.setRotation(270f);
            layoutParams.width = headerPx;

            titleView.setText(UtilsDate.changeStrDatePattern(model.getTitle(), "yyyy-MM-dd", "MMM"));

            titleView.setClickable(false);
            titleView.setEnabled(false);

        }
        else {
            // Day cells read their selection from the listener, so one must be set before a day is
            // bound.
            if (getListener().isSelected(model)) {
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                titleView.setBackgroundResource(R.drawable.bg_circle_red);
            }
            else {
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.generalRed));
                titleView.setBackgroundResource(R.drawable.bg_circle_white);
            }

            layoutParams.width = px;

            titleView.setRotation(0f);
            titleView.setText(UtilsDate.changeStrDatePattern(model.getTitle(), "yyyy-MM-dd", "dd"));
        }

        // Setting the params again applies the new width.
        titleView.setLayoutParams(layoutParams);

    }

    @Override
    public void onClick(View v) {

        if ( getListener() != null ) {
            // Reports the layout position, the row's current index in the layout.
            getListener().onClickListener(v, getLayoutPosition());
        }
    }
}
