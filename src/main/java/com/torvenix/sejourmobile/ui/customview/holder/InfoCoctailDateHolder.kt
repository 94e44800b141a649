/*
 * Shows one date string as its day of month inside a circle. The circle is red with white text
 * when the listener reports the date selected, and white with red text otherwise.
 */
package com.torvenix.sejourmobile.ui.customview.holder

import android.support.v4.content.ContextCompat
import android.view.View
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.ui.base.BaseHolder
import kotlinx.android.synthetic.main.item_infococtaildate.view.*

class InfoCoctailDateHolder(itemView: View) : BaseHolder<String>(itemView) {

    override fun bind(model: String) {

        // A yyyy-MM-dd value keeps only its two-digit dd part.
        itemView.date.text = UtilsDate.changeStrDatePattern(model,"yyyy-MM-dd","dd")

        // With no listener, colors and background are left as they were from the last bind.
        listener?.let {
            if (it.isSelected(model)){
                itemView.date.setTextColor(ContextCompat.getColor(context, R.color.white))
                itemView.date.setBackgroundResource(R.drawable.bg_circle_red)
            }else{
                itemView.date.setTextColor(ContextCompat.getColor(context, R.color.generalRed))
                itemView.date.setBackgroundResource(R.drawable.bg_circle_white)
            }

        }
    }
}
