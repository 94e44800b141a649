/*
 * Shows one tour date as a row with a radio button, and reports a tap anywhere on the row through
 * the holder's listener. The holder keeps no check state: bind asks the listener whether the model
 * is selected, so a selection change appears only after the adapter rebinds the rows.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTourDetail;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

/**
 * Selectable tour date row. TourDetailAdapter disables the main row listener, so the holder
 * reports the row tap itself; the adapter turns it into selection.
 */
public class TourDetailHolder extends BaseHolder<mdlTourDetail> {

    RadioButton tour_select;
    TextView tour_name;
    TextView tour_region;
    TextView tour_date;
    TextView tour_pax;

    public TourDetailHolder(View itemView) {
        super(itemView);

        tour_select = itemView.findViewById(R.id.tour_select);
        tour_name = itemView.findViewById(R.id.tour_name);
        tour_region = itemView.findViewById(R.id.tour_region);
        tour_date = itemView.findViewById(R.id.tour_date);
        tour_pax = itemView.findViewById(R.id.tour_pax);

        itemView.setOnClickListener(v -> {
            // With no adapter position, the row is leaving or not yet laid out, and the tap is
            // dropped.
            if (getListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                getListener().onClickListener(v, getAdapterPosition());
        });
    }

    @Override
    public void bind(mdlTourDetail model) {
        // Without a listener, every row shows as unchecked.
        tour_select.setChecked(getListener() != null && getListener().isSelected(model));

        // TurAdi is shown first; Adi is used only when TurAdi is empty.
        tour_name.setText(!TextUtils.isEmpty(model.getTurAdi()) ? model.getTurAdi() : model.getAdi());
        tour_region.setText(model.getBolge());
        // Formatted with a two-digit day and month and a four-digit year, separated by dots.
        tour_date.setText(UtilsDate.getDateToStr(model.getTarih(), "dd.MM.yyyy"));

        // booked / maximum, e.g. "12/40"; the maximum is left out when it is not set
        String pax = model.getPax();
        if (model.getMaxPax() > 0) pax = pax + "/" + model.getMaxPax();
        tour_pax.setText(pax);
    }
}
