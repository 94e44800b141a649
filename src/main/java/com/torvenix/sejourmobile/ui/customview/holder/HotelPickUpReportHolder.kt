/*
 * Binds hotel pickup report rows, where a header shows a hotel name and an entry shows customer,
 * tour, ticket, guide and pickup times. The texts and the pickup time are filled first, then
 * isHeader decides visibility and background color. An entry with an oldPickUpTime also shows that
 * earlier time struck through. Clicks go to the holder's listener along with the row position.
 */
package com.torvenix.sejourmobile.ui.customview.holder

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v4.content.ContextCompat
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.mdlHotelPickUpReportResponse
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.ui.base.BaseHolder

class  HotelPickUpReportHolder(itemView: View) : BaseHolder<mdlHotelPickUpReportResponse>(itemView), View.OnClickListener {
    override fun bind(model: mdlHotelPickUpReportResponse?) {

        if (model != null) {

            itemView.apply {


                findViewById<TextView>(R.id.tvCustomerName).text = model.customerName
                findViewById<TextView>(R.id.tvTourName).text = model.tour
                // The ticket text joins serial and number with " - ", so serial A and number 12
                // give "A - 12".
                findViewById<TextView>(R.id.tvTicketNo).text = model.ticketSerial + " - " + model.ticketNo
                findViewById<TextView>(R.id.tvGuideName).text = model.guideName
                // The old time is hidden here and shown again below for a row that has one; with no
                // pickUpTime the time text is cleared, so a recycled view shows no earlier row's time.
                if (model.pickUpTime != null) {
                    findViewById<TextView>(R.id.tvPickUpTime).text = UtilsDate.onlyTimeSql(model.pickUpTime)
                    findViewById<TextView>(R.id.tvPickUpTimeOld).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvPickUpTime).text = ""
                    findViewById<TextView>(R.id.tvPickUpTimeOld).visibility = View.GONE
                }

                // Header rows put model.hotel in the name view and hide the entry fields.
                // tvTourName and tvPickUpTime are not touched in this branch and keep whatever
                // visibility the view already had.
                if (model.isHeader) {
                    findViewById<TextView>(R.id.name).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.symbol).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.name).text = model.hotel
                    findViewById<TextView>(R.id.tvCustomerName).visibility = View.GONE
                    findViewById<TextView>(R.id.tvTicketNo).visibility = View.GONE
                    findViewById<TextView>(R.id.tvGuideName).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llTicket).visibility = View.GONE
                    itemView.setBackgroundColor(ContextCompat.getColor(this@HotelPickUpReportHolder.context, R.color.colorBackground))
                    itemView.setOnClickListener(this@HotelPickUpReportHolder)
                    if (model.isHeader) {

                    }

                } else {
                    // Entry rows make visible every view the header branch hid, and hide the ones
                    // it showed, so a recycled header view displays as a full entry.
                    findViewById<TextView>(R.id.name).visibility = View.GONE
                    findViewById<ImageView>(R.id.symbol).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llTicket).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCustomerName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTicketNo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvGuideName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvTourName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvPickUpTime).visibility = View.VISIBLE

                    itemView.setBackgroundColor(ContextCompat.getColor(this@HotelPickUpReportHolder.context, R.color.white))
                    // clearNull turns an old time stored as the text "null" into an empty string
                    // before it is formatted.
                    if (model.oldPickUpTime != null) {
                        findViewById<TextView>(R.id.tvPickUpTimeOld).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvPickUpTimeOld).text = UtilsDate.onlyTimeSql(clearNull(model.oldPickUpTime))
                        // OR-ing keeps the view's existing paint flags and adds strike-through on
                        // top of them.
                        findViewById<TextView>(R.id.tvPickUpTimeOld).setPaintFlags(findViewById<TextView>(R.id.tvPickUpTimeOld).getPaintFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
                    }
                    itemView.setOnClickListener(this@HotelPickUpReportHolder)
                }
            }
        }
    }

    /**
     * Forwards the view and the current layout position when a listener is set.
     */
    override fun onClick(v: View?) {
        listener?.onClickListener(v, this.layoutPosition)
    }

    /**
     * Returns an empty string for null or for "null" in any letter case, such as "NULL". Any other
     * value is returned unchanged.
     */
    private fun clearNull(value: String?): String {
        return if (value == null) {
            ""
        } else {
            return if (value.equals("null", true)) {
                ""
            } else {
                value
            }
        }
    }

}
