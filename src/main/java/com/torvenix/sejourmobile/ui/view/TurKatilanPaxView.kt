/*
 * Screen contract the pax presenter fills with the table rows of one day's response.
 */
package com.torvenix.sejourmobile.ui.view

import com.torvenix.sejourmobile.core.data.model.mdlGetTurKatilanPaxResponse
import com.torvenix.sejourmobile.core.mvp.BaseView

interface TurKatilanPaxView: BaseView
{
    fun loadTurKatilanPax(paxList: List<mdlGetTurKatilanPaxResponse>)
}
