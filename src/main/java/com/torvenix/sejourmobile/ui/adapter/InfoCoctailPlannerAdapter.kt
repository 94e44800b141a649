/*
 * Lists cocktail planner rows through InfoCocktailPlannerHolder with selection on. It differs from
 * the date adapter in its model type and layout, and in returning 999 rather than 1 from
 * selectableCount.
 */
package com.torvenix.sejourmobile.ui.adapter

import android.view.View
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter
import com.torvenix.sejourmobile.ui.customview.holder.InfoCocktailPlannerHolder

class InfoCoctailPlannerAdapter(list : List<mdlInfoCoctailPlanner>) : BaseRecyclerAdapter<InfoCocktailPlannerHolder, mdlInfoCoctailPlanner>(list) {

    override fun onCustomBindViewHolder(holder: InfoCocktailPlannerHolder?, model: mdlInfoCoctailPlanner, position: Int) {
        // The holder parameter is nullable here, so the safe call skips binding when it is null.
        holder?.bind(model)
    }

    override fun onCustomCreateViewHolder(view: View): InfoCocktailPlannerHolder {
        return InfoCocktailPlannerHolder(view)
    }

    override fun isMainListenerDisable(): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_infococtail_planner
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun selectableCount(): Int {
        return 999
    }
}
