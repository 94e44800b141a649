/*
 * Screen contract that receives the hotel pick-up report as a list of response rows.
 */
package com.torvenix.sejourmobile.ui.view

import com.torvenix.sejourmobile.core.data.model.mdlHotelPickUpReportResponse
import com.torvenix.sejourmobile.core.mvp.BaseView

interface HotelPickUpReportView: BaseView {
    fun loadReport(list: List<mdlHotelPickUpReportResponse>)
}
