/*
 * Binds a list of mdlAnnouncement items into RecyclerView rows built from the item_announcement
 * layout, while list storage and row inflation stay in BaseRecyclerAdapter. For each inflated row
 * this class creates an AnnouncementHolder, and each bind hands the current item to that holder.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlAnnouncement;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.AnnouncementHolder;

import java.util.List;

public class AnnouncementAdapter extends BaseRecyclerAdapter<AnnouncementHolder, mdlAnnouncement> {


    public AnnouncementAdapter(List<mdlAnnouncement> cacheList) {
        super(cacheList);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_announcement;
    }

    @Override
    public AnnouncementHolder onCustomCreateViewHolder(View view) {
        return new AnnouncementHolder(view);
    }

    /**
     * Only the item reaches the holder; the position is not used, and no listener is attached to
     * the holder here.
     */
    @Override
    public void onCustomBindViewHolder(AnnouncementHolder holder, mdlAnnouncement item, int position) {
        holder.bind(item);
    }

    /**
     * Both switches returned to BaseRecyclerAdapter are false; what each one controls is decided
     * in the base class.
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
