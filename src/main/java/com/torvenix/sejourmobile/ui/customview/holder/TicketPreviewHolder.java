/*
 * Fills every text field of a ticket preview page from its report model. All fields except the
 * error line are copied as they are, with no formatting or fallbacks. The error line is shown only
 * when the model has a message; otherwise it is cleared and hidden, so a recycled page never keeps
 * another ticket's error.
 */
package com.torvenix.sejourmobile.ui.customview.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.model.mdlTicketReport;
import com.torvenix.sejourmobile.ui.base.BaseHolder;

/**
 * One sold ticket as a full page of the preview list. A ticket with an error message shows it on
 * top; such tickets are not printed.
 */
public class TicketPreviewHolder extends BaseHolder<mdlTicketReport> {

    TextView error_msg;
    TextView excursion;
    TextView ticket_number;
    TextView tour_date;
    TextView pickup_time;
    TextView region;
    TextView hotel_name;
    TextView room_no;
    TextView guest;
    TextView pax_adult;
    TextView pax_child;
    TextView pax_infant;
    TextView price;
    TextView payment_details;
    TextView tour_op;
    TextView guide;
    TextView guide_mobile;
    TextView booked_date;
    TextView remark;
    TextView ticket_desc;
    TextView cancellation_policy;
    TextView web_address;

    public TicketPreviewHolder(View itemView) {
        super(itemView);

        // Each view is looked up once here rather than in bind, so rebinding a recycled page needs
        // no view lookups.
        error_msg = itemView.findViewById(R.id.error_msg);
        excursion = itemView.findViewById(R.id.excursion);
        ticket_number = itemView.findViewById(R.id.ticket_number);
        tour_date = itemView.findViewById(R.id.tour_date);
        pickup_time = itemView.findViewById(R.id.pickup_time);
        region = itemView.findViewById(R.id.region);
        hotel_name = itemView.findViewById(R.id.hotel_name);
        room_no = itemView.findViewById(R.id.room_no);
        guest = itemView.findViewById(R.id.guest);
        pax_adult = itemView.findViewById(R.id.pax_adult);
        pax_child = itemView.findViewById(R.id.pax_child);
        pax_infant = itemView.findViewById(R.id.pax_infant);
        price = itemView.findViewById(R.id.price);
        payment_details = itemView.findViewById(R.id.payment_details);
        tour_op = itemView.findViewById(R.id.tour_op);
        guide = itemView.findViewById(R.id.guide);
        guide_mobile = itemView.findViewById(R.id.guide_mobile);
        booked_date = itemView.findViewById(R.id.booked_date);
        remark = itemView.findViewById(R.id.remark);
        ticket_desc = itemView.findViewById(R.id.ticket_desc);
        cancellation_policy = itemView.findViewById(R.id.cancellation_policy);
        web_address = itemView.findViewById(R.id.web_address);
    }

    @Override
    public void bind(mdlTicketReport model) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the error line.
        if (!TextUtils.isEmpty(model.getErrorMsg())) {
            error_msg.setText(model.getErrorMsg());
            error_msg.setVisibility(View.VISIBLE);
        } else {
            error_msg.setText("");
            error_msg.setVisibility(View.GONE);
        }

        // Unlike TicketHolder, nothing here joins or falls back between values; a null value
        // simply leaves its field empty.
        excursion.setText(model.getExcursion());
        ticket_number.setText(model.getTicketNumber());
        tour_date.setText(model.getTourDate());
        pickup_time.setText(model.getTourPickUpTime());
        region.setText(model.getRegion());
        hotel_name.setText(model.getHotelName());
        room_no.setText(model.getRoomNo());
        guest.setText(model.getGuest());
        // Adult, child and infant counts each go to their own view, instead of the single "a+c+i"
        // summary used in the ticket list row.
        pax_adult.setText(model.getAdult());
        pax_child.setText(model.getChild());
        pax_infant.setText(model.getInfant());
        price.setText(model.getPrice());
        payment_details.setText(model.getPaymentDetails());
        tour_op.setText(model.getTourOp());
        guide.setText(model.getGuide());
        guide_mobile.setText(model.getGuideMobile());
        booked_date.setText(model.getBookedDate());
        remark.setText(model.getRemark());
        ticket_desc.setText(model.getTicketDesc());
        cancellation_policy.setText(model.getCancellationPolicy());
        web_address.setText(model.getWebAdres());
    }
}
