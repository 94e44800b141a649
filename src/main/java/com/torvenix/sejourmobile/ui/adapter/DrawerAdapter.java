/*
 * Shows mdlDrawer entries in item_drawer rows and sends taps on them to the adapter's own item
 * listener. Each bind gives the holder a new anonymous HolderListener. That listener forwards
 * clicks to getListener() when one is set and reports no item as selected. isMainListenerDisable
 * returns true here, unlike most adapters in this package.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.ImageDisplayStyle;
import com.torvenix.sejourmobile.core.data.model.mdlDrawer;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.DrawerHolder;
import com.squareup.picasso.Callback;

import java.util.List;

public class DrawerAdapter extends BaseRecyclerAdapter<DrawerHolder, mdlDrawer> {


    public DrawerAdapter(List<mdlDrawer> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_drawer;
    }

    @Override
    public DrawerHolder onCustomCreateViewHolder(View view) {
        return new DrawerHolder(view);
    }

    @Override
    public void onCustomBindViewHolder(DrawerHolder holder, mdlDrawer listItem, int position) {
        holder.bind(listItem);
        // A new listener is built on every bind and replaces the holder's previous one, so a
        // recycled holder does not keep its old row's listener.
        holder.setListener(new BaseHolder.HolderListener() {
            @Override
            public void onClickListener(View v, int pos) {
                // The null check lets the drawer run with no item listener attached; a tap is then
                // dropped.
                if (getListener() != null)
                    getListener().onItemClick(v, pos);
            }

            @Override
            public boolean isSelected(Object object) {
                return false;
            }

            @Override
            public void loadImage(String imageUrl, ImageView imageView, Callback callback, ImageDisplayStyle size) {

            }
        });
    }

    @Override
    public boolean isMainListenerDisable() {
        return true;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

}
