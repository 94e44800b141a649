/*
 * Shows mdlSaleRequests entries in item_sale_request rows, with a quick-list mode fixed when the
 * adapter is built. The mode goes to each SaleRequestHolder through its constructor. It is
 * therefore set once per holder at creation and not again on bind.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.SaleRequestHolder;

import java.util.List;

public class SaleRequestAdapter extends BaseRecyclerAdapter<SaleRequestHolder, mdlSaleRequests> {
    /**
     * There is no setter, so switching mode means building a new adapter.
     */
    private boolean isQuickList;

    public SaleRequestAdapter(List<mdlSaleRequests> cacheList, boolean isQuickList) {
        super(cacheList);
        this.isQuickList=isQuickList;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_sale_request;
    }

    @Override
    public SaleRequestHolder onCustomCreateViewHolder(View view) {
        return new SaleRequestHolder(view,isQuickList);
    }

    /**
     * The mode is not passed again here; recycled holders keep the value from their creation,
     * which is the same for every holder of this adapter.
     */
    @Override
    public void onCustomBindViewHolder(SaleRequestHolder holder, mdlSaleRequests item, int position) {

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
