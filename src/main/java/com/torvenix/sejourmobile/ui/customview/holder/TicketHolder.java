/*
 * Fills a ticket row from its model and reports taps on the delete button through the holder's
 * listener, with the current adapter position. bind composes several display strings: the tour
 * name with a header fallback, pickup time plus place, title plus name, serial plus ticket number,
 * a pax summary, and one price with its currency. An error line appears for a message or a nonzero
 * reason code and is hidden otherwise.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTicket;
import com.torvenix.sejourmobile.core.util.UtilsGeneral;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

/**
 * One ticket of the sale. A row tap goes to the adapter listener (opens the editor); the delete
 * button is reported separately and carries the tag "deleteBtn", which TicketActivity checks.
 */
public class TicketHolder extends BaseHolder<mdlTicket> {

    TextView tour_name;
    TextView tour_region;
    View delete_btn;
    TextView tour_date;
    TextView pickup_time;
    TextView customer_name;
    TextView room_no;
    TextView pax;
    TextView ticket_number;
    TextView error_msg;
    TextView price;

    public TicketHolder(View itemView) {
        super(itemView);

        tour_name = itemView.findViewById(R.id.tour_name);
        tour_region = itemView.findViewById(R.id.tour_region);
        delete_btn = itemView.findViewById(R.id.delete_btn);
        tour_date = itemView.findViewById(R.id.tour_date);
        pickup_time = itemView.findViewById(R.id.pickup_time);
        customer_name = itemView.findViewById(R.id.customer_name);
        room_no = itemView.findViewById(R.id.room_no);
        pax = itemView.findViewById(R.id.pax);
        ticket_number = itemView.findViewById(R.id.ticket_number);
        error_msg = itemView.findViewById(R.id.error_msg);
        price = itemView.findViewById(R.id.price);

        // The tag is what tells TicketActivity.onItemClick that this was a delete.
        delete_btn.setTag("deleteBtn");
        delete_btn.setOnClickListener(v -> {
            // A holder whose row is being removed or is not yet laid out has no adapter position,
            // and the click is dropped.
            if (getListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                getListener().onClickListener(v, getAdapterPosition());
        });
    }

    @Override
    public void bind(mdlTicket model) {
        // The tour name is only kept in memory; the stored header is the fallback after a reload.
        tour_name.setText(!TextUtils.isEmpty(model.getTourName()) ? model.getTourName() : model.getHeader());
        tour_region.setText(model.getRegion());
        tour_date.setText(model.getDate());

        String pickUp = model.getPickUpTime();
        // The place is appended only when present, as in "09:30 Lobby"; with no place, the time is
        // shown alone.
        if (!TextUtils.isEmpty(model.getPickUpPlace())) pickUp = pickUp + " " + model.getPickUpPlace();
        pickup_time.setText(pickUp);

        // join skips missing parts, so title "Mr" with a null name shows "Mr".
        customer_name.setText(join(model.getTitle(), model.getName()));
        room_no.setText(model.getRoomNo());

        // adult + child + infant, e.g. "2+1+0"
        pax.setText(model.getAdult() + "+" + model.getChild() + "+" + model.getBaby());

        ticket_number.setText(join(model.getSerial(), model.getTicketNo()));

        // A special price replaces the calculated one when it is set.
        if (model.getSpecialPrice() > 0)
            price.setText(UtilsGeneral.fixCurreny(model.getSpecialPrice()) + " " + nullToEmpty(model.getSpecialCurrency()));
        else
            price.setText(UtilsGeneral.fixCurreny(model.getNetPrice()) + " " + nullToEmpty(model.getCurrency()));

        if (!TextUtils.isEmpty(model.getErrorMsg())) {
            error_msg.setText(model.getErrorMsg());
            error_msg.setVisibility(View.VISIBLE);
        } else if (model.getReasonCode() != 0) {
            // A reason code without a message: the general error text with the code.
            error_msg.setText(getString(R.string.err_ticket_have_error_reason) + " (" + model.getReasonCode() + ")");
            error_msg.setVisibility(View.VISIBLE);
        } else {
            // Cleared and hidden explicitly, because a recycled row may still show the previous
            // ticket's error.
            error_msg.setText("");
            error_msg.setVisibility(View.GONE);
        }
    }

    private static String join(String first, String second) {
        // Nulls become empty strings and the outer spaces are trimmed, so one missing part leaves
        // no stray space, and two missing parts give "".
        return (nullToEmpty(first) + " " + nullToEmpty(second)).trim();
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
