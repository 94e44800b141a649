/*
 * Shows mdlHotel rows and supports searching by hotel name. filter rebuilds the displayed list
 * from the cached list kept by BaseRecyclerAdapter. It keeps the hotels whose getAdi() contains
 * the query, ignoring case, then refreshes the whole list.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.HotelHolder;

import java.util.List;

public class HotelAdapter extends BaseRecyclerAdapter<HotelHolder, mdlHotel> {


    public HotelAdapter(List<mdlHotel> itemList) {
        super(itemList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_hotel;
    }

    @Override
    public HotelHolder onCustomCreateViewHolder(View view) {
        return new HotelHolder(view);
    }

    @Override
    public void onCustomBindViewHolder(HotelHolder holder, mdlHotel item, int position) {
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

    /**
     * A null query restores every cached hotel. An empty query also keeps all of them, because
     * every string contains the empty string. For example, "sea" keeps "Blue Sea Hotel".
     * getCacheData must be a different list from getAllData, or clearing would empty the source
     * before the loop runs.
     */
    public void filter(CharSequence query) {
        getAllData().clear();
        for(mdlHotel model : getCacheData()){
            if(query != null && !model.getAdi().toLowerCase().contains(query.toString().toLowerCase())) continue;
            getAllData().add(model);
        }
        notifyDataSetChanged();
    }
}
