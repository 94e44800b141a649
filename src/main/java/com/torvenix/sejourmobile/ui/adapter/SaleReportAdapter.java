/*
 * Shows mdlSaleReport entries in item_salereport rows, creating a SaleReportHolder for each
 * inflated view and passing each report to its bind. No holder listener is attached.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.SaleReportHolder;

import java.util.List;

public class SaleReportAdapter extends BaseRecyclerAdapter<SaleReportHolder, mdlSaleReport> {


    public SaleReportAdapter(List<mdlSaleReport> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_salereport;
    }

    @Override
    public SaleReportHolder onCustomCreateViewHolder(View view) {
        return new SaleReportHolder(view);
    }

    @Override
    public void onCustomBindViewHolder(SaleReportHolder holder, mdlSaleReport item, int position) {
        holder.bind(item);
    }

    /**
     * Both base-class switches return false, the same as the other display-only adapters in this
     * package.
     */
    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }
}
