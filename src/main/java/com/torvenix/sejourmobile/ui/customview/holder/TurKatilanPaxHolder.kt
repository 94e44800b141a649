/*
 * Binds one tour attendance row: the tour name, the region, and a pax text built from three
 * counts.
 */
package com.torvenix.sejourmobile.ui.customview.holder

import android.view.View
import android.widget.TextView
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse
import com.torvenix.sejourmobile.ui.base.BaseHolder

class TurKatilanPaxHolder(itemView: View) : BaseHolder<mdlGetTurKatilanPaxResponse>(itemView) {
    override fun bind(model: mdlGetTurKatilanPaxResponse) {
        itemView.apply {
            findViewById<TextView>(R.id.tvTourName).text = model.turAdi
            findViewById<TextView>(R.id.tvRegion).text = model.bolgeAdi
            // Joins the three attendance counts with '+', so counts of 2, 1 and 0 give "2+1+0".
            val pax = String.format("${model.katilanYet}" + "+" + "${model.katilanCoc}" + "+" + "${model.katilanBeb}")
            findViewById<TextView>(R.id.tvPax).text = pax

        }
    }

}
