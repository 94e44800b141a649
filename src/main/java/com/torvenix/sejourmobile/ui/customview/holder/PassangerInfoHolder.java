/*
 * Fills one passenger row from a voucher-info response. It shows the voucher, the name, age, night
 * count, direction, phone, room type and arrival transfer type, plus two dates. Missing numbers
 * and dates are shown as empty text. Dates arriving year-month-day first are reshown
 * day-month-year.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlGetVoucherInfoResponse;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

import java.text.SimpleDateFormat;

public class PassangerInfoHolder extends BaseHolder<mdlGetVoucherInfoResponse> {

    @BindView(R.id.voucher)
    TextView voucher;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.yasTextView)
    TextView yasTextView;
    @BindView(R.id.nightCountTextView)
    TextView nightCountTextView;
    @BindView(R.id.yon1)
    TextView yon1;
    @BindView(R.id.PhoneNo)
    TextView PhoneNo;
    @BindView(R.id.RoomType)
    TextView RoomType;
    @BindView(R.id.GelisTransferType)
    TextView GelisTransferType;
    @BindView(R.id.satsat)
    TextView satsatDate;
    @BindView(R.id.checkout)
    TextView checkoutDate;

    /**
     * Each field is also looked up directly by id here, so the views are set as soon as the holder
     * is constructed.
     */
    public PassangerInfoHolder(View itemView) {
        super(itemView);
        this.voucher = itemView.findViewById(R.id.voucher);
        this.nameTextView = itemView.findViewById(R.id.nameTextView);
        this.yasTextView = itemView.findViewById(R.id.yasTextView);
        this.nightCountTextView = itemView.findViewById(R.id.nightCountTextView);
        this.yon1 = itemView.findViewById(R.id.yon1);
        this.PhoneNo = itemView.findViewById(R.id.PhoneNo);
        this.RoomType = itemView.findViewById(R.id.RoomType);
        this.GelisTransferType = itemView.findViewById(R.id.GelisTransferType);
        this.satsatDate = itemView.findViewById(R.id.satsat);
        this.checkoutDate = itemView.findViewById(R.id.checkout);
    }

    @Override
    public void bind(mdlGetVoucherInfoResponse item) {
        voucher.setText(item.getVoucher());
        // The title and first name are joined with one space.
        nameTextView.setText(item.getUnvan() + " " + item.getAdi1());
        // Numeric fields are converted with toString only when present, and empty text replaces
        // null.
        if (item.getYasi() == null) {
            yasTextView.setText("");
        } else {
            yasTextView.setText(item.getYasi().toString());
        }
        if (item.getGun() == null) {
            nightCountTextView.setText("");
        } else {
            nightCountTextView.setText(item.getGun().toString());
        }
        if (item.getYon1() == null) {
            yon1.setText("");
        } else {
            // Trimming removes surrounding whitespace from the direction value before it is shown.
            yon1.setText(item.getYon1().trim());
        }
        PhoneNo.setText(item.getMusTlf());
        RoomType.setText(item.getOdatipiTanim());
        GelisTransferType.setText(item.getGTrfTuru());
        try {
            String value;
            // Both dates require the night count as well as the date itself, so a row without a
            // night count shows neither date.
            if (item.getGun() == null || item.getSatSatTarihi() == null) {
                satsatDate.setText("");
            } else {
                value = item.getSatSatTarihi().toString();
                // The string is parsed with the year-month-day pattern and rewritten with
                // day-month-year ordering. Since parse(String) reads only the leading part, a
                // value that carries a time after the date still parses.
                satsatDate.setText(new SimpleDateFormat("dd-MM-yyyy")
                        .format(new SimpleDateFormat("yyyy-MM-dd")
                                .parse(value)));
            }
            // If the first date fails to parse, the exception skips this block, and checkoutDate
            // keeps whatever text it already had.
            if (item.getGun() == null || item.getCikisTarihi() == null) {
                checkoutDate.setText("");
            } else {
                value = item.getCikisTarihi().toString();
                checkoutDate.setText(new SimpleDateFormat("dd-MM-yyyy")
                        .format(new SimpleDateFormat("yyyy-MM-dd")
                                .parse(value)));
            }
        } catch (Exception ignored) {
        }
    }
}
