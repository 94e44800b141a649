/*
 * Shows one tour definition as a rounded image with its name, loading the picture from the item's
 * local file path through the holder's listener.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.torvenix.sejourmobile.ui.customview.component.ImageViewRadius;

public class TourFacilityHolder extends BaseHolder<mdlTourDef> {
    ImageViewRadius image;
    TextView text;

    public TourFacilityHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(mdlTourDef item) {
        // The placeholder goes in first so a reused row does not keep the previous item's picture
        // while loading or when no listener is set.
        image.setImageResource(R.drawable.ic_null_image);
        if (getListener() != null)
            getListener().loadImage("file://" + item.getImagePath(), image, null, ImageDisplayStyle.MEMORY);

        text.setText(item.getAdi());
    }
}
