/*
 * Shows mdlStatistics entries in item_statistics rows. Each inflated row gets a StatisticsHolder,
 * and bind hands it the statistics item. Both flags returned to BaseRecyclerAdapter are false, and
 * no listener is attached here.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlStatistics;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.StatisticsHolder;

import java.util.List;

public class StatisticsAdapter extends BaseRecyclerAdapter<StatisticsHolder, mdlStatistics> {


    public StatisticsAdapter(List<mdlStatistics> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_statistics;
    }

    @Override
    public StatisticsHolder onCustomCreateViewHolder(View view) {
        return new StatisticsHolder(view);
    }

    /**
     * The position is ignored; only the item reaches the holder.
     */
    @Override
    public void onCustomBindViewHolder(StatisticsHolder holder, mdlStatistics item, int position) {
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
