/*
 * Shows one sale request row, with a compact mode chosen at construction that hides the hotel and
 * date lines; bind() always fills title and detail, and fills the other two only in full mode.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.core.data.model.mdlSaleRequests;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

public class SaleRequestHolder extends BaseHolder<mdlSaleRequests> {


    TextView title;
    TextView detail;
    TextView hotel_info;
    TextView date;

    /**
     * Fixed for each holder, so views hidden in the constructor stay hidden on every bind.
     */
    private boolean isQuickList;

    public SaleRequestHolder(View itemView, boolean isQuickList) {

        super(itemView);

        this.isQuickList = isQuickList;

        ButterKnife.bind(this, itemView);

        if (isQuickList) {
            hotel_info.setVisibility(View.GONE);
            date.setVisibility(View.GONE);
        }

    }

    @Override
    public void bind(mdlSaleRequests item) {
        title.setText(prepareTitle(item));
        detail.setText(prepareDetail(item));

        if (!isQuickList) {
            // Reformats the sale timestamp from the ISO-style input pattern to day, full month
            // name, year and short weekday.
            date.setText(UtilsDate.changeStrDatePattern(item.getSatTarihi(), "yyyy-MM-dd'T'HH:mm:ss", "dd MMMM yyyy EE"));
            hotel_info.setText(item.getHotelName() + " - Room: -");
        }
    }

    private String prepareDetail(mdlSaleRequests item) {
        return item.getTur() + " - " + item.getBolge() + " - " + UtilsDate.onlyDateSql(item.getTarih());
    }

    private String prepareTitle(mdlSaleRequests item) {
        // Title and name are joined by a dot with no space, e.g. "A" and "B" give "A.B".
        return item.getUnv() + "." + item.getAdi();
    }


}
