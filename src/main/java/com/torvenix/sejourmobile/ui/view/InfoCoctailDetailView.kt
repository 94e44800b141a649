/*
 * Contract for a view that receives a list of mdlInfoCoctail records through loadReports.
 */
package com.torvenix.sejourmobile.ui.view

import com.torvenix.sejourmobile.core.data.model.mdlInfoCoctail
import com.torvenix.sejourmobile.core.mvp.BaseView

interface InfoCoctailDetailView : BaseView {
    fun loadReports(list: List<mdlInfoCoctail>)
}
