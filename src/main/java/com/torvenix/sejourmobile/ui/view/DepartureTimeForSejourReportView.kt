/*
 * Screen contract receiving the report rows as a list of data sets.
 */
package com.torvenix.sejourmobile.ui.view

import com.torvenix.sejourmobile.core.data.model.DataSet
import com.torvenix.sejourmobile.core.mvp.BaseView

interface DepartureTimeForSejourReportView:BaseView {
    fun loadReport(list: List<DataSet>)
}
