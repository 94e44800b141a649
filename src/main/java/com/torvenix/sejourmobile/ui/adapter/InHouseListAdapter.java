/*
 * Shows mdlInHouseCustomer entries in item_inhouse rows, with two mode flags that change how each
 * InhouseHolder presents its customer. The setters only store the flags. Every bind copies them
 * into the holder before calling bind, so a flag change reaches only rows bound afterward. The
 * adapter itself is passed to each holder as its listener.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlInHouseCustomer;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.InhouseHolder;

import java.util.List;

public class InHouseListAdapter extends BaseRecyclerAdapter<InhouseHolder, mdlInHouseCustomer> {
    private boolean marginAdded=false;
    private boolean isinHouseList;
    private boolean isBirthDayList;
    public InHouseListAdapter(List<mdlInHouseCustomer> cacheList) {
        super(cacheList);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_inhouse;
    }

    @Override
    public InhouseHolder onCustomCreateViewHolder(View view) {
        return new InhouseHolder(view);
    }

    @Override
    public void onCustomBindViewHolder(InhouseHolder holder, mdlInHouseCustomer item, int position) {
        // Set on every bind, because a recycled holder would otherwise keep the mode it was given
        // for its previous row.
        holder.setBirthDayList(isBirthDayList);
        holder.setInHouseList(isinHouseList);
        holder.setListener(InHouseListAdapter.this);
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
     * Call this before the list is shown, or refresh the list afterward, since the value is read
     * only in onCustomBindViewHolder.
     */
    public void setInhouseList(boolean inHouseList) {
       this.isinHouseList = inHouseList;
    }
    public void setBirthDayList(boolean birthDayList) {
        isBirthDayList = birthDayList;
    }

}
