/*
 * Fills a read-only price list row from an mdlFacilityPriceListItem, one getter per TextView. The
 * two dates are shown date-only through UtilsDate.onlyDateSql, and " >" follows the start date so
 * the pair reads as a range. Numbers are shown with String.valueOf, and three values that may be
 * null are shown blank instead.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.core.data.model.mdlFacilityPriceListItem;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

public class PriceListHolder extends BaseHolder<mdlFacilityPriceListItem> {

    public PriceListHolder(View v) {
        super(v);
        ButterKnife.bind(this,v);
    }

    /**
     * Set by ButterKnife.bind in the constructor; package-private so the binding class in this
     * package can assign them.
     */
    TextView begDate;
    TextView endDate;
    TextView price_operator;
    TextView price_region;
    TextView price_hotel;
    TextView price_tourpackage;
    TextView price_hotelcategory;
    TextView price_currency;
    TextView price_price;
    TextView price_childprice;
    TextView price_childper;
    TextView price_cage1;
    TextView price_cage2;
    TextView price_iage1;
    TextView price_iage2;
    TextView price_infper;
    TextView price_infprice;

    @Override
    public void bind(mdlFacilityPriceListItem model) {
        begDate.setText(UtilsDate.onlyDateSql(model.getBasTarih()) + " >");
        endDate.setText(UtilsDate.onlyDateSql(model.getBitTarih()));

        price_operator.setText(model.getTurop());
        price_region.setText(model.getBolge());
        price_hotel.setText(model.getOtel());
        price_tourpackage.setText(model.getTurPaket());
        price_hotelcategory.setText(model.getOtlKtg());
        price_currency.setText(model.getDoviz());
        price_price.setText(String.valueOf(model.getFiyat()));
        // String.valueOf shows numbers as Java prints them, e.g. 12.5 as "12.5" and a whole double
        // as "12.0".
        price_cage1.setText(String.valueOf(model.getSCocYas1()));
        price_cage2.setText(String.valueOf(model.getSCocYas2()));
        price_childper.setText(String.valueOf(model.getSCocYuzde()));
        // Without the null check, String.valueOf would display the word "null"; the field is left
        // empty instead.
        price_childprice.setText(model.getSCocRakam() != null ? String.valueOf(model.getSCocRakam()) : "");
        price_iage1.setText(String.valueOf(model.getSBebYas1()));
        price_iage2.setText(String.valueOf(model.getSBebYas2()));
        // The infant percentage and amount get the same null check as the child amount, but the
        // age values above do not.
        price_infper.setText(model.getSBebYuzde() != null ? String.valueOf(model.getSBebYuzde()) : "");
        price_infprice.setText(model.getSBebRakam() != null ? String.valueOf(model.getSBebRakam()) : "");
    }
}
