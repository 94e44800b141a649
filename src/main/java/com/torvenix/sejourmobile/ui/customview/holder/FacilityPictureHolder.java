/*
 * Shows one facility picture as the whole row by asking the holder's listener to load it from its
 * local file path into the item view, which must itself be an ImageView.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

public class FacilityPictureHolder extends BaseHolder<mdlFacilityPicture> {


    public FacilityPictureHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(mdlFacilityPicture model) {

        if ( getListener() != null ) {
            getListener().loadImage("file://" + model.getPictureLocalPath(),(ImageView) itemView,null, ImageDisplayStyle.MEMORY);
        }

    }



}
