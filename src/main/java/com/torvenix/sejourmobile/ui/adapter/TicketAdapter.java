/*
 * Binds mdlTicket items to item_ticket rows through the BaseRecyclerAdapter hooks:
 * onCustomCreateViewHolder wraps each row view in a TicketHolder, and onCustomBindViewHolder fills
 * it. The row at the last position also gets a tagged 70dp spacer TextView appended to its root
 * LinearLayout. Each later bind finds that spacer by its tag and shows or hides it. Clicks go to
 * the base listener only when one is set, and rows cannot be selected.
 */
package com.torvenix.sejourmobile.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter;
import com.torvenix.sejourmobile.ui.customview.holder.TicketHolder;

import java.util.List;

public class TicketAdapter extends BaseRecyclerAdapter<TicketHolder, mdlTicket> {

    /**
     * Tag that marks the spacer view, so both addBottomMargin and onCustomBindViewHolder find it
     * with findViewWithTag instead of keeping a reference per row.
     */
    private static final String SPACER_TAG = "bottomSpacer";

    public TicketAdapter(List<mdlTicket> dataList) {
        super(dataList);
    }

    @Override
    public void onCustomBindViewHolder(TicketHolder holder, mdlTicket data, int pos) {

        holder.bind(data);

        // Only the last row gets the extra bottom spacer, so the final ticket can scroll clear of
        // whatever overlaps the list bottom. A recycled row hides the spacer it got as a last row.
        if (pos == getItemCount() - 1) {
            // The cast assumes the item_ticket root view is a LinearLayout; a different root type
            // would throw ClassCastException here.
            addBottomMargin((LinearLayout) holder.itemView);
        }
        // A row that has never been last has no spacer, so the null check skips it; with 5 items,
        // pos 4 shows the spacer and pos 0 to 3 set any spacer they hold to GONE.
        View spacer = holder.itemView.findViewWithTag(SPACER_TAG);
        if (spacer != null) spacer.setVisibility(pos == getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }

    private void addBottomMargin(LinearLayout mainLayout) {
        // The 70dp spacer is added at most once per row view, which keeps it across rebinds.
        if (mainLayout.findViewWithTag(SPACER_TAG) == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                    , RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The spacer is an empty TextView whose fixed height alone creates the gap.
            TextView margin = new TextView(mainLayout.getContext());
            margin.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));
            margin.setHeight(UtilsGeneral.dpToPixel(mainLayout.getContext(), 70));
            margin.setTag(SPACER_TAG);
            params.addRule(RelativeLayout.BELOW, R.id.total);
            mainLayout.addView(margin, params);
        }
    }

    @Override
    public TicketHolder onCustomCreateViewHolder(View itemView) {
        return new TicketHolder(itemView);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isMainListenerDisable() {
        return false;
    }

    @Override
    public void onClickListener(View v, int pos) {
        // The listener is optional; with none registered a click does nothing here.
        if (getListener() != null) {
            getListener().onItemClick(v,pos);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_ticket;
    }
}
