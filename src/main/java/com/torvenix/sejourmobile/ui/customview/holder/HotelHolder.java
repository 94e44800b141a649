/*
 * Shows a single hotel row by putting the model's getAdi value into its one text view; there is no
 * click handling.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlHotel;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

public class HotelHolder extends BaseHolder<mdlHotel> {

    @BindView(R.id.hotelNameTxt)
    TextView hotelNameTxt;


    public HotelHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }


    @Override
    public void bind(mdlHotel model) {
        // The text is replaced on every bind, so a reused row never keeps the previous hotel.
        hotelNameTxt.setText(model.getAdi());
    }
}
