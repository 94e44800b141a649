/*
 * Shows one payment record in a list row: ticket serial and number, selling date, ticket price and
 * paid amount each with its currency, a paid checkbox, the payment type's text and the remark. A
 * click is passed to the holder's listener with the row's layout position.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvenix.sejourmobile.core.data.model.mdlPaymentInfo;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

import java.text.SimpleDateFormat;

public class PaymentListHolder extends BaseHolder<mdlPaymentInfo> implements View.OnClickListener {

    private mdlPaymentInfo model;

    public PaymentListHolder(View v) {
        super(v);
        ButterKnife.bind(this,v);
    }

    @Override
    public void bind(mdlPaymentInfo model) {
        this.model = model;
        ticket_no.setText(model.getTicketSerial() + " - " + model.getTicketNo());
        // A new formatter is made on each bind and uses the default locale. The pattern gives
        // two-digit day and month and a four-digit year, separated by dots.
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        tour_date.setText(format.format(model.getSellingDate()));
        price_amount.setText(model.getTicketPrice().toString() + " " +model.getTicketCurrency());
        paid_amount.setText(model.getPaidAmount().toString() + " " + model.getPaidCurrency());
        // Checked only for exactly "Y"; any other value, including "y", leaves it unchecked, and a
        // null value throws.
        paid_checkbox.setChecked(model.getPaid().equals("Y"));
        payment_method.setText(model.getPaymentType().getTextResource());
        remark.setText(model.getRemark());
    }

    @Override
    public void onClick(View v) {
        Log.i(TAG, "Row clicked!");
        // With no listener set, the click is only logged.
        if (getListener() != null) {
            getListener().onClickListener(v, this.getLayoutPosition());
        }
    }

    TextView ticket_no;
    TextView tour_date;
    TextView price_amount;
    TextView paid_amount;
    TextView payment_method;
    CheckBox paid_checkbox;
    TextView remark;

    public mdlPaymentInfo getModel() {
        return model;
    }
}
