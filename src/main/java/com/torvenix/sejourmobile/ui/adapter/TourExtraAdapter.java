/*
 * Shows mdlTourExtra rows in item_ticket_extra and allows many selections. The Activity reaches
 * each holder when it is created, while the mdlTicket and the TourExtraListener are set again on
 * every bind. A click first passes its position to the base selectEvent and then calls the base
 * listener. isSelected matches selected extras by their supplier and extra values, not by object
 * identity.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.interfaces.AdapterListener;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.data.model.mdlTourExtra;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.TourExtraHolder;

import java.util.List;

public class TourExtraAdapter extends BaseRecyclerAdapter<TourExtraHolder, mdlTourExtra> {

    private Activity activity;
    private TourExtraListener tourExtraListener;
    /**
     * One ticket shared by all rows; a value set through setTicket reaches each row when that row
     * is next bound.
     */
    private mdlTicket ticket;

    public TourExtraAdapter(List<mdlTourExtra> dataList) {
        super(dataList);
    }

    @Override
    public void onCustomBindViewHolder(TourExtraHolder holder, mdlTourExtra data, int pos) {

        holder.bind(data);
        holder.setTicket(ticket);
        holder.setTourExtraListener(tourExtraListener);
    }

    @Override
    public TourExtraHolder onCustomCreateViewHolder(View itemView) {
        return (TourExtraHolder) new TourExtraHolder(itemView).setActivity(activity);
    }

    @Override
    public void onClickListener(View v, int pos) {
        selectEvent(pos);
        // getListener() is used without a null check, so a listener must be set before any row is
        // clicked or this throws NullPointerException.
        getListener().onItemClick(v,pos);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTourExtraListener(TourExtraListener tourExtraListener) {
        this.tourExtraListener = tourExtraListener;
    }

    public TourExtraListener getTourExtraListener() {
        return tourExtraListener;
    }

    @Override
    public int selectableCount() {
        return 999;
    }

    @Override
    public boolean isSelected(Object obj) {
        // An empty selection returns false before any cast; otherwise obj must be an mdlTourExtra
        // or the cast throws ClassCastException.
        if (!getSelectedData().isEmpty()) {
            mdlTourExtra  extra = (mdlTourExtra) obj;
            boolean found = false;
            for (mdlTourExtra selected : getSelectedData()) {
                // Two extras count as the same when both supplier and extra are equal, so an equal
                // copy of a selected extra, not only the same object, shows as selected.
                if (selected.getSupplier().equals(extra.getSupplier()) && selected.getExtra().equals(extra.getExtra())) {
                    found = true;
                }else{
                    found = false;
                }

                // found is reset on every miss, so it is true only when a match ends the loop;
                // with selected [A, B] and obj equal to A, the first pass sets it and breaks.
                if (found) {
                    break;
                }
            }
            return found;

        } else {
            return false;
        }
    }

    public void setTicket(mdlTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    public interface TourExtraListener extends AdapterListener {
        void onTourExtraChanged(mdlTourExtra extra);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_ticket_extra;
    }
}
