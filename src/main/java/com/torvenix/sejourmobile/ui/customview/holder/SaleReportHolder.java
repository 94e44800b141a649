/*
 * Shows one sale report row as a collapsible card. bind() fills the header, people counts and
 * price from a mdlSaleReport, and two click handlers wired by the binding class expand the details
 * and show a refund tooltip. ButterKnife.bind in the constructor fills the view fields before any
 * bind() call, and bind() resets every visibility, rotation and color it may change, because the
 * same holder is reused for other rows.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlSaleReport;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsString;
import com.torvenix.sejourmobile.core.util.UtilsTransition;
import com.torvenix.sejourmobile.ui.base.BaseHolder;
import com.tooltip.Tooltip;

public class SaleReportHolder extends BaseHolder<mdlSaleReport> {


    ImageView summary_header_icon;
    LinearLayout summary_collaps;
    TextView header;
    TextView hotel;
    TextView leader;
    TextView guide;
    TextView ticket;
    TextView room;
    TextView pickup_old;
    TextView pickup;
    TextView price;
    TextView currency;
    TextView joined_adl;
    TextView joined_chd;
    TextView joined_inf;
    TextView cancel_adl;
    TextView cancel_chd;
    TextView cancel_inf;
    TextView remark;

    TextView priceTxt;

    ImageView refundIcon;


    /**
     * Refund ticket and its formatted tooltip text for the row currently bound; onPopup shows the
     * tooltip only when refund is non-null.
     */
    String refund;
    String refundTxt;

    mdlSaleReport currentItem;


    public SaleReportHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(mdlSaleReport item) {
        currentItem = item;
        // Both views start hidden on every bind, so a recycled row does not keep the refund icon
        // or old pickup time of a previous item; further down they are shown again only when this
        // item needs them.
        refundIcon.setVisibility(View.GONE);
        pickup_old.setVisibility(View.GONE);
        // Tour, region and the date part of getTarih() are joined with " / ", e.g. tour "X" and
        // region "Y" give "X / Y / " followed by the date.
        header.setText(item.getTur() + " / " + item.getBolge() + " / " + (UtilsDate.onlyDateSql(item.getTarih())));
        hotel.setText(item.getOtel());
        leader.setText(item.getUnv() + " " + item.getAdi());
        guide.setText(item.getSatan());
        ticket.setText(UtilsString.addStr(clearNull(item.getBiletSeri()), clearNull(item.getBiletNo()), "-"));
        room.setText(clearNull(item.getOdaNo1()));
        pickup.setText(UtilsDate.onlyTimeSql(clearNull(item.getAlSaat())));
        refund = item.getIadeBilet();
        refundTxt = getContext().getString(R.string.refund,refund);
        // A non-null refund ticket shows the refund icon and marks the price in red with a
        // trailing " *"; otherwise the price is plain black.
        if (item.getIadeBilet() == null) {
            price.setText(clearNull(String.valueOf(item.getTutar())));
            price.setTextColor(ContextCompat.getColor(getContext(), R.color.generalBlack));
        } else {
            refundIcon.setVisibility(View.VISIBLE);
            price.setText(clearNull(String.valueOf(item.getTutar())) + " *");
            price.setTextColor(ContextCompat.getColor(getContext(), R.color.matRed));
        }
        currency.setText(clearNull(String.valueOf(item.getDoviz())));
        joined_adl.setText(clearNull(String.valueOf(item.getKatilanYet())));
        joined_chd.setText(clearNull(String.valueOf(item.getKatilanCoc())));
        joined_inf.setText(clearNull(String.valueOf(item.getKatilanBeb())));
        cancel_adl.setText(clearNull(String.valueOf(item.getCancelYet())));
        cancel_chd.setText(clearNull(String.valueOf(item.getCancelCoc())));
        cancel_inf.setText(clearNull(String.valueOf(item.getCancelBeb())));
        remark.setText(item.getAciklama());

        // Every bind starts collapsed with the arrow at 0 degrees, which is the state onHeader
        // reads to pick the next toggle.
        summary_collaps.setVisibility(View.GONE);
        summary_header_icon.setRotation(0);

        if (item.isCancalled()) {
            header.setPaintFlags(header.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            header.setTextColor(ContextCompat.getColor(getContext(), R.color.matRed));
        } else {
            header.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextStandart));
            // Clears only the strike-through, so a reused header loses the strike set for a
            // cancelled item and keeps its other paint flags.
            header.setPaintFlags(header.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        }


        // The old pickup time appears only when the item has one, struck through next to the
        // current time.
        if (!TextUtils.isEmpty(item.getOldAlSaat())) {
            pickup_old.setVisibility(View.VISIBLE);
            pickup_old.setText(UtilsDate.onlyTimeSql(clearNull(item.getOldAlSaat())));
            pickup_old.setPaintFlags(pickup_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }


    }

    /**
     * Returns an empty string for null and for the text "null" in any letter case, so a null value
     * that went through String.valueOf shows blank instead of as the word null.
     */
    private String clearNull(String value) {
        if (value == null)
            return "";
        else if (value.equalsIgnoreCase("null"))
            return "";
        else
            return value;
    }

    public void onHeader(View view) {

        UtilsTransition.autoTransition((ViewGroup) itemView);

        // The current angle, truncated to int, picks the target: exactly 0 turns to 180, and any
        // other value, including a partway angle from a running animation, turns back to 0.
        int rotation = (int) (summary_header_icon.getRotation());
        float targetRotation = rotation == 0 ? 180 : 0;

        summary_header_icon.animate()
                .rotation(targetRotation)
                .start();

        UtilsTransition.autoTransition((ViewGroup) itemView);

        // Toggles only between GONE and VISIBLE; a panel in any other state becomes GONE.
        summary_collaps.setVisibility(summary_collaps.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);


    }

    public void onPopup(View view){
        // refund and refundTxt come from the last bind(), so the tooltip always describes the row
        // this holder currently shows.
        if (refund != null){
            new Tooltip.Builder(view)
                    .setText(refundTxt)
                    .setCancelable(true)
                    .setDismissOnClick(false)
                    .setCornerRadius(20f)
                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.generalOrange))
                    .setTextColor(Color.WHITE)
                    .show();
        }
    }

    /**
     * Last item passed to bind(); null until the first bind.
     */
    public mdlSaleReport getCurrentItem() {
        return currentItem;
    }
}
