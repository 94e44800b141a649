/*
 * Shows mdlInhouseDate entries in item_infococtaildate rows and marks the list as selectable with
 * a selectable count of 1, leaving selection handling to BaseRecyclerAdapter. No holder listener
 * is attached here.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlInhouseDate;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.InhouseDateHolder;

import java.util.List;

public class InhouseDateAdapter extends BaseRecyclerAdapter<InhouseDateHolder, mdlInhouseDate> {

    public InhouseDateAdapter(List<mdlInhouseDate> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_infococtaildate;
    }

    @Override
    public InhouseDateHolder onCustomCreateViewHolder(View view) {
        return new InhouseDateHolder(view);
    }

    @Override
    public void onCustomBindViewHolder(InhouseDateHolder holder, mdlInhouseDate item, int position) {
        holder.bind(item);
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * A count of 1 is reported to the base class as the selection limit.
     */
    @Override
    public int selectableCount() {
        return 1;
    }
}
