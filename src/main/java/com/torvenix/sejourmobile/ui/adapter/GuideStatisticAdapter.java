/*
 * Lists mdlSaleReportSummary entries in item_guide_statistic rows and lets each holder ask whether
 * its own view is inside the visible range of the list. Before binding, each holder gets a
 * ViewListener lambda backed by isViewOnScreen. That method reads the visible range from the
 * public recyclerView field. The caller has to assign that field, or every check answers false.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReportSummary;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.GuideStatisticHolder;

import java.util.List;

public class GuideStatisticAdapter extends BaseRecyclerAdapter<GuideStatisticHolder, mdlSaleReportSummary> {
    /**
     * Must point at the RecyclerView showing this adapter, and that view must use a
     * LinearLayoutManager or a subclass, since isViewOnScreen casts its layout manager.
     */
    public RecyclerView recyclerView;

    public GuideStatisticAdapter(List<mdlSaleReportSummary> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_guide_statistic;
    }

    @Override
    public GuideStatisticHolder onCustomCreateViewHolder(View view) {
        return new GuideStatisticHolder(view);
    }

    @Override
    public void onCustomBindViewHolder(GuideStatisticHolder holder, mdlSaleReportSummary item, int position) {
        // The callback is set before bind, so any visibility check made during bind already has a
        // listener to call.
        holder.setViewListener(v -> isViewOnScreen(v));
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
     * Compares the view's adapter position with the first and last visible positions, bounds
     * included. With rows 3 to 7 on screen, a view at position 5 gives true and one at position 8
     * gives false.
     */
    private boolean isViewOnScreen(View v) {
        if(recyclerView == null) return false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int currentPos = layoutManager.getPosition(v);
        return currentPos >= firstVisibleItemPosition && currentPos <= lastVisibleItemPosition;
    }


    /**
     * The shape of the lambda given to holders in onCustomBindViewHolder, so a holder can ask
     * about visibility without holding the RecyclerView itself.
     */
    public interface ViewListener{
        boolean isViewOnScreen(View v);
    }
}
