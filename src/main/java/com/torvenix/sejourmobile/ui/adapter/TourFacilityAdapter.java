/*
 * Lists mdlTourDef rows in item_tour_facility and filters them by name. getAllData is the list the
 * rows show, and getCacheData is the source list that filter reads. Each query rebuilds the shown
 * list from the cache, so repeated filters do not narrow each other. Rows cannot be selected.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTourDef;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.TourFacilityHolder;

import java.util.List;

public class TourFacilityAdapter extends BaseRecyclerAdapter<TourFacilityHolder, mdlTourDef> {

    public TourFacilityAdapter(List<mdlTourDef> dataList) {
        super(dataList);
    }

    @Override
    public void onCustomBindViewHolder(TourFacilityHolder holder, mdlTourDef data, int pos) {

        holder.bind(data);
    }

    @Override
    public TourFacilityHolder onCustomCreateViewHolder(View itemView) {
        return new TourFacilityHolder(itemView);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tour_facility;
    }

    public void filter(CharSequence query){
        // The shown list is cleared and refilled from the cache, so each query starts from the
        // cached set rather than from the previous result.
        getAllData().clear();
        for (mdlTourDef def : getCacheData()) {
            // A null query restores every cached item; otherwise matching is a case-insensitive
            // substring test on getAdi, so "pool" matches "Indoor Pool", and an empty query also
            // matches everything.
            if (query == null || def.getAdi().toLowerCase().contains(query.toString().toLowerCase())) {
                getAllData().add(def);
            }
        }
        // The whole list may change, so every row is redrawn.
        notifyDataSetChanged();
    }
}
