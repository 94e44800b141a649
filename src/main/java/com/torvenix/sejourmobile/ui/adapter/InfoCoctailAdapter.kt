/*
 * Lists cocktail info rows and acts as the click listener of its own holders. Each bind hands the
 * holder this adapter, and holder clicks come back through onClickListener, which may change the
 * selection and then notifies the outer listener.
 */
package com.torvenix.sejourmobile.ui.adapter

import android.view.View
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail
import com.torvenix.sejourmobile.ui.base.BaseHolder
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter
import com.torvenix.sejourmobile.ui.customview.holder.InfoCoctailHolder

class InfoCoctailAdapter(list : List<mdlInfoCoctail>) : BaseRecyclerAdapter<InfoCoctailHolder, mdlInfoCoctail>(list), BaseHolder.HolderListener<Any> {

    override fun onCustomBindViewHolder(holder: InfoCoctailHolder, model: mdlInfoCoctail, position: Int) {
        // Set on every bind because a recycled holder is rebound; without it, clicks from
        // InfoCoctailHolder.onClick have nowhere to go.
        holder.listener = this

        holder.bind(model)
    }

    override fun onCustomCreateViewHolder(view: View): InfoCoctailHolder {
        return InfoCoctailHolder(view)
    }

    override fun isMainListenerDisable(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_infococtail
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun onClickListener(view: View, position: Int) {
        when (view.id) {
            R.id.coctail_layout -> {
                // clicks on the cocktail layout leave the selection unchanged
            }
            else -> {
                // Any other view, such as the checkbox, sell button or row, goes to selectEvent
                // with the position the holder sent.
                selectEvent(position)
            }
        }

        // Runs for every click, coctail_layout included.
        listener?.onItemClick(view, position)
    }

    override fun selectableCount(): Int {
        return 999
    }
}
