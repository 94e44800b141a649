/*
 * Shows mdlGetTurKatilanPaxResponse rows through TurKatilanPaxHolder using item_tur_katilan_pax,
 * with selection turned off: isSelectable returns false and selectableCount returns 0.
 */
package com.torvenix.sejourmobile.ui.adapter

import android.view.View

import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter
import com.torvenix.sejourmobile.ui.customview.holder.TurKatilanPaxHolder

class TurKatilanPaxAdapter(list: List<mdlGetTurKatilanPaxResponse>) : BaseRecyclerAdapter<TurKatilanPaxHolder, mdlGetTurKatilanPaxResponse>(list) {
    /**
     * The holder is typed as nullable here, and the safe call skips binding when it is null.
     */
    override fun onCustomBindViewHolder(holder: TurKatilanPaxHolder?, model: mdlGetTurKatilanPaxResponse, position: Int) {
        holder?.bind(model)
    }

    override fun onCustomCreateViewHolder(view: View): TurKatilanPaxHolder {
        return TurKatilanPaxHolder(view)
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_tur_katilan_pax
    }

    override fun isMainListenerDisable(): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun selectableCount(): Int {
        return 0
    }
}
