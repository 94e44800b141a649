/*
 * Fills a cocktail planner row with hotel, tour operator, gelYeri with flight time, pax counts,
 * and the info date and time. It then shows selectView only when the listener reports the model
 * selected. infTarih and infSaat are parsed with the same timestamp pattern; one is shown as
 * dd.MM.yyyy and the other as HH:mm.
 */
package com.torvenix.sejourmobile.ui.customview.holder

import android.view.View
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner
import com.torvenix.sejourmobile.core.util.UtilsDate
import com.torvenix.sejourmobile.ui.base.BaseHolder
import kotlinx.android.synthetic.main.item_infococtail_planner.view.*

class InfoCocktailPlannerHolder(itemView: View) : BaseHolder<mdlInfoCoctailPlanner>(itemView) {

    // whether the passenger info screen opened from a planner row is showing
    class MyClass {
        companion object {
            var activityIsRunning: Boolean = false
        }
    }

    override fun bind(model: mdlInfoCoctailPlanner) {

        itemView.hotelNameTextView.text = model.otelAdi

        itemView.turopTextView.text = model.turop

        // The flight time goes in parentheses after gelYeri, giving for example gelYeri followed
        // by " (14:30)".
        itemView.flightTextView.text = model.gelYeri + " (" + UtilsDate.getDateToStr(model.flightTime, "HH:mm") + ")"

        // total pax count followed by the adult+child+infant breakdown
        itemView.paxTextView.text = (model.adl + model.chd + model.inf).toString() + " (${model.adl}+${model.chd}+${model.inf})"

        // A null value blanks the field instead of parsing, which also clears any text left from a
        // recycled row.
        if (model.infTarih == null) {
            itemView.infoDateTextView.text = ""
        } else {
            itemView.infoDateTextView.text = UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(model.infTarih, "yyyy-MM-dd'T'HH:mm:ss"), "dd.MM.yyyy")
        }

        if (model.infSaat == null) {
            itemView.InfoTimeTextView.text = ""
        } else {
            itemView.InfoTimeTextView.text = UtilsDate.getDateToStr(UtilsDate.getStrToDateTime(model.infSaat, "yyyy-MM-dd'T'HH:mm:ss"), "HH:mm")
        }

        // Reset first so that a recycled view never keeps the mark of an earlier selected model.
        itemView.selectView.visibility = View.INVISIBLE

        if (getListener().isSelected(model))
            itemView.selectView.visibility = View.VISIBLE
    }
}
