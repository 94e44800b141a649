/*
 * Shows one statistics tile: a tour name, its count, and an image loaded from a local file path
 * through the listener returned by getListener().
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.data.model.mdlStatistics;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.torvenix.sejourmobile.ui.customview.component.ImageViewRadius;

public class StatisticsHolder extends BaseHolder<mdlStatistics> {

    ImageViewRadius image;
    TextView counter;
    TextView text;


    public StatisticsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(mdlStatistics item) {
        if (getListener() != null)
            getListener().loadImage("file://" + item.getImagePath(), image, null, ImageDisplayStyle.MEMORY);
        text.setText(item.getTourName());
        counter.setText(String.valueOf(item.getCnt()));
    }


}
