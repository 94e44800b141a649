/*
 * Lists mdlTourDetail rows in item_tour_detail and keeps a selection in the base class's selected
 * list. A click goes through onClickListener to selectEvent, which adds or removes the tapped item
 * and then redraws every row. getSelectableCount picks the mode: 999 means no per-tour check, and
 * any other value marks a package list in which a second detail with an already chosen tour code
 * is refused. Separately, once selectableCount() is reached, the last item in the selected list is
 * replaced by the new one.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.TourDetailHolder;

import java.util.List;

public class TourDetailAdapter extends BaseRecyclerAdapter<TourDetailHolder, mdlTourDetail> {

    /**
     * Adapter-wide rather than per row view: once it is set, addBottomMargin adds no spacer to any
     * other row.
     */
    private boolean marginAdded = false;

    public TourDetailAdapter(List<mdlTourDetail> dataList) {
        super(dataList);
    }

    @Override
    public void onCustomBindViewHolder(TourDetailHolder holder, mdlTourDetail data, int pos) {
        holder.setListener(this);
        holder.bind(data);
    }

    private void addBottomMargin(LinearLayout mainLayout) {
        if (!marginAdded) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                    , RelativeLayout.LayoutParams.WRAP_CONTENT);
            TextView margin = new TextView(mainLayout.getContext());
            margin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));
            margin.setHeight(UtilsGeneral.dpToPixel(mainLayout.getContext(), 70));
            params.addRule(RelativeLayout.BELOW, R.id.total);
            mainLayout.addView(margin, params);
            marginAdded = true;
        }
    }

    @Override
    public TourDetailHolder onCustomCreateViewHolder(View itemView) {
        return new TourDetailHolder(itemView);
    }

    @Override
    public boolean isMainListenerDisable() {
        return true;
    }

    @Override
    public void onClickListener(View v, int pos) {
        selectEvent(pos);
    }

    @Override
    protected void selectEvent(int pos) {
        if (isSelectable()) {
            // pos indexes getAllData(), so it must fall within the current list.
            mdlTourDetail detail = getAllData().get(pos);
            // contains relies on mdlTourDetail.equals; tapping an item that is already chosen
            // removes it instead.
            if (!getSelectedData().contains(detail)) {
                // In a package list, a detail whose tour is already chosen is ignored, and the tap
                // only triggers a redraw.
                if (!isPackageAdapter() || !previouslySelectedTour(detail.getTur())) {
                    // With selectableCount 1 and one item chosen, 1 <= 1 holds, so that item is
                    // dropped before the new one is added, like a radio group; with a count of 3
                    // and 2 chosen, the new item is simply appended.
                    if (selectableCount() <= getSelectedData().size()) {
                        //for the purpose of using single select radiobuttons, adding canceling the previous
                        //add the new selected data
                        if (getSelectedData().size() > 0) {
                            getSelectedData().remove(getSelectedData().size() - 1);
                        }
                    }
                    getSelectedData().add(detail);
                }
            } else {
                getSelectedData().remove(detail);
            }
            // A full redraw, because both the tapped row and a replaced row may change state.
            notifyDataSetChanged();
        }
    }

    private boolean previouslySelectedTour(String tur) {
        for (mdlTourDetail selected : getSelectedData()) {
            // Tour codes are compared ignoring case; the tapped detail's tur must be non-null or
            // this call throws NullPointerException.
            if (tur.equalsIgnoreCase(selected.getTur())) {
                return true;
            }
        }
        return false;
    }

    private boolean isPackageAdapter() {
        // Any value other than 999 makes this a package list.
        return !(getSelectableCount() == 999);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tour_detail;
    }
}
