/*
 * Binds a cocktail info row as one of two kinds. A header shows otelAdi on the background color,
 * with detail, checkbox and sell button hidden. A guest row shows adi and "turop - voucher" on
 * white, with all of those visible. Row, checkbox and sell button clicks go to onClick, which
 * passes the view and layoutPosition to the listener set by InfoCoctailAdapter.
 */
package com.torvenix.sejourmobile.ui.customview.holder

import android.support.v4.content.ContextCompat
import android.util.Log
import android.view.View
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail
import com.torvenix.sejourmobile.ui.base.BaseHolder
import kotlinx.android.synthetic.main.item_infococtail.view.*

class InfoCoctailHolder(itemView: View)
    : BaseHolder<mdlInfoCoctail>(itemView), View.OnClickListener {

    override fun onClick(v: View) {
        Log.i(TAG, "Row clicked!")
        // The adapter uses this position for both selectEvent and onItemClick.
        listener?.onClickListener(v, layoutPosition)
    }

    override fun bind(model: mdlInfoCoctail) {
        itemView.name.text = model.adi
        itemView.detail.text = model.turop + " - " + model.voucher

        if (model.isHeader) {

            // Replaces the adi set above, so headers show the hotel field instead.
            itemView.name.text = model.otelAdi

            itemView.detail.visibility = View.GONE
            itemView.select.visibility = View.GONE
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground))
            itemView.sell_btn.visibility = View.GONE

            itemView.setOnClickListener(this)
            itemView.select.setOnClickListener(this)

            if (model.isHeader == true) return
        } else {
            itemView.name.text = model.adi

            itemView.detail.text = model.turop + " - " + model.voucher

            itemView.detail.visibility = View.VISIBLE
            itemView.select.visibility = View.VISIBLE
            itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            itemView.sell_btn.visibility = View.VISIBLE
            itemView.sell_btn.isEnabled = true
            itemView.sell_btn.isClickable = true

            itemView.sell_btn.setOnClickListener(this)

            // Cleared first so that, without a listener, a recycled checkbox does not keep the
            // previous row's state.
            itemView.select.isChecked = false
            itemView.setOnClickListener(this)

            listener?.let {
                itemView.select.isChecked = it.isSelected(model)
            }
            itemView.select.setOnClickListener(this)
        }
    }
}
