/*
 * Turns a list of mdlFacilityPicture items into item_facility_picture rows. The base adapter
 * inflates each row, a FacilityPictureHolder wraps it, and bind passes the picture model to the
 * holder. No holder listener is set here, and both flags handed to BaseRecyclerAdapter are false.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPicture;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.FacilityPictureHolder;

import java.util.List;

public class FacilityPictureAdapter extends BaseRecyclerAdapter<FacilityPictureHolder, mdlFacilityPicture> {

    public FacilityPictureAdapter(List<mdlFacilityPicture> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_facility_picture;
    }

    @Override
    public FacilityPictureHolder onCustomCreateViewHolder(View view) {
        return new FacilityPictureHolder(view);
    }

    /**
     * The position argument is ignored; the holder receives only the model.
     */
    @Override
    public void onCustomBindViewHolder(FacilityPictureHolder holder, mdlFacilityPicture item, int position) {
        holder.bind(item);
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
