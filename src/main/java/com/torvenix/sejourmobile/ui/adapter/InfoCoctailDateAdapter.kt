/*
 * Shows date strings through InfoCoctailDateHolder with selection on and a selectableCount of 1.
 * Unlike InfoCoctailAdapter, it does not set itself as the holder listener.
 */
package com.torvenix.sejourmobile.ui.adapter

import android.view.View
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter
import com.torvenix.sejourmobile.ui.customview.holder.InfoCoctailDateHolder

class InfoCoctailDateAdapter(list : List<String>) : BaseRecyclerAdapter<InfoCoctailDateHolder, String>(list) {

    override fun onCustomBindViewHolder(holder: InfoCoctailDateHolder, model: String, position: Int) {
        // The model is the raw date string; the holder reformats it and asks whether it is
        // selected.
        holder.bind(model)
    }

    override fun onCustomCreateViewHolder(view: View): InfoCoctailDateHolder {
        return InfoCoctailDateHolder(view)
    }

    override fun isMainListenerDisable(): Boolean {
        return false
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_infococtaildate
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun selectableCount(): Int {
        return 1
    }
}
