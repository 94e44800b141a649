/*
 * Binds DataSet items to DepartureTimeForSejourReportHolder rows built from
 * item_departure_time_report, and registers itself as each holder's listener so row clicks come
 * back to onClickListener. Selection is enabled with selectableCount set to 999.
 */
package com.torvenix.sejourmobile.ui.adapter

import android.view.View

import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.model.DataSet
import com.torvenix.sejourmobile.ui.base.BaseHolder
import com.torvenix.sejourmobile.ui.base.BaseRecyclerAdapter
import com.torvenix.sejourmobile.ui.customview.holder.DepartureTimeForSejourReportHolder

class DepartureTimeForSejourListAdapter(list: List<DataSet>) : BaseRecyclerAdapter<DepartureTimeForSejourReportHolder, DataSet>(list), BaseHolder.HolderListener<Any> {
    override fun onCustomCreateViewHolder(view: View): DepartureTimeForSejourReportHolder {
        return DepartureTimeForSejourReportHolder(view)
    }

    override fun onCustomBindViewHolder(holder: DepartureTimeForSejourReportHolder, model: DataSet?, position: Int) {
        holder.setListener(this)
        holder.bind(model)
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_departure_time_report
    }

    override fun isMainListenerDisable(): Boolean {
        return true
    }

    override fun isSelectable(): Boolean {
        return true
    }

    override fun selectableCount(): Int {
        return 999
    }

    override fun onClickListener(view: View?, position: Int) {
        // A click on departureTimeLayout skips selectEvent and leaves the selection unchanged.
        // Every click, including that one, is still forwarded to the adapter's listener, if one is
        // set.
        if (view?.id != R.id.departureTimeLayout) {
            selectEvent(position)
        }

        listener?.onItemClick(view, position)
    }
}
