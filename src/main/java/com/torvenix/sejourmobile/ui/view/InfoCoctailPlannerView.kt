/*
 * Contract for a view that receives a list of mdlInfoCoctailPlanner records through loadData, on
 * top of BaseView.
 */
package com.torvenix.sejourmobile.ui.view

import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctailPlanner
import com.torvenix.sejourmobile.core.mvp.BaseView

interface InfoCoctailPlannerView : BaseView {
    fun loadData(list: List<mdlInfoCoctailPlanner>)
}
