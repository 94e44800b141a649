/*
 * Shows mdlFacilityPriceListItem entries in item_pricelist rows. The base adapter inflates each
 * row, a PriceListHolder wraps it, and bind fills it from the price item. Both base-class flags
 * are false, and no listener is set on the holders here.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlFacilityPriceListItem;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.PriceListHolder;

import java.util.List;

public class PriceListAdapter extends BaseRecyclerAdapter<PriceListHolder, mdlFacilityPriceListItem> {

    public PriceListAdapter(List<mdlFacilityPriceListItem> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_pricelist;
    }

    @Override
    public PriceListHolder onCustomCreateViewHolder(View view) {
        return new PriceListHolder(view);
    }

    /**
     * Only the item is passed on; the row position plays no part.
     */
    @Override
    public void onCustomBindViewHolder(PriceListHolder holder, mdlFacilityPriceListItem item, int position) {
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
