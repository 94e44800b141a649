/*
 * Binds report rows that are either hotel headers or passenger pickup lines into one recycled item
 * layout. bind fills the passenger texts first, then uses the isHeader flag to choose the visible
 * views and the background color. For headers it also looks up the hotel name. Clicks on either
 * kind of row go to the holder's listener along with the row position.
 */
package com.torvenix.sejourmobile.ui.customview.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.support.v4.content.ContextCompat
import com.activeandroid.query.Select
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.DataSet
import com.torvenix.sejourmobile.core.data.model.mdlHotel
import com.torvenix.sejourmobile.ui.base.BaseHolder

class DepartureTimeForSejourReportHolder(itemView: View) : BaseHolder<DataSet>(itemView), View.OnClickListener {

    override fun bind(model: DataSet?) {
        if (model != null) {
            itemView.apply {

                // The passenger texts are set even on header rows, where those views are then
                // hidden.
                findViewById<TextView>(R.id.tvAlinisSaati).text = model.alinisSaati
                findViewById<TextView>(R.id.tvAlinisTarihi).text = model.alinisTarihi
                findViewById<TextView>(R.id.tvYolcuAdi).text = model.yolcuAdi.toString()
                findViewById<TextView>(R.id.tvYolcuSoyadi).text = model.yolcuSoyadi.toString()
                findViewById<TextView>(R.id.tvVoucher).text = model.voucher

                // Both branches set the visibility of the same eight views, so a recycled view
                // never keeps the previous row's layout.
                if (model.isHeader == true) {
                    findViewById<TextView>(R.id.OtelKod).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.symbol_dep).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAlinisSaati).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAlinisTarihi).visibility = View.GONE
                    findViewById<TextView>(R.id.tvYolcuAdi).visibility = View.GONE
                    findViewById<TextView>(R.id.tvYolcuSoyadi).visibility = View.GONE
                    findViewById<TextView>(R.id.tvVoucher).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llTicket).visibility = View.GONE
                    // The hotel name comes from loading all mdlHotel rows on every header bind and
                    // keying them by otel. If two rows share an otel value, the last one wins. An
                    // otelKod with no match leaves the name empty.
                    val hotelItem = Select().all().from(mdlHotel::class.java).execute<mdlHotel>().associateBy { it.otel }.get(model.otelKod)
                    findViewById<TextView>(R.id.OtelKod).text = hotelItem?.adi ?: ""
                    // Headers use colorBackground and detail rows use white. The color is set in
                    // both branches so it never carries over from a recycled row.
                    itemView.setBackgroundColor(ContextCompat.getColor(this@DepartureTimeForSejourReportHolder.context, R.color.colorBackground))
                    itemView.setOnClickListener(this@DepartureTimeForSejourReportHolder)
                    if (model.isHeader == true) {

                    }

                } else {
                    findViewById<TextView>(R.id.OtelKod).visibility = View.GONE
                    findViewById<ImageView>(R.id.symbol_dep).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.llTicket).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAlinisSaati).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAlinisTarihi).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvYolcuAdi).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvYolcuSoyadi).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvVoucher).visibility = View.VISIBLE
                    itemView.setBackgroundColor(ContextCompat.getColor(this@DepartureTimeForSejourReportHolder.context, R.color.white))
                    itemView.setOnClickListener(this@DepartureTimeForSejourReportHolder)
                }
            }
        }
    }

    /**
     * Forwards the clicked view and the current layout position. With no listener set, the click
     * does nothing.
     */
    override fun onClick(v: View?) {
        listener?.onClickListener(v, this.layoutPosition)
    }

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
