package com.torvenix.sejourmobile.ui.view

import com.torvenix.sejourmobile.core.data.model.mdlGenelSayacResponse
import com.torvenix.sejourmobile.core.data.model.mdlTicket
import com.torvenix.sejourmobile.core.mvp.BaseView

interface TinkoffPaymentView: BaseView {
    fun loadTinkoffParams(leaderEmail: String,terminalKey: String, password:String, publicKey:String,companyID: String,orderKey:String)
    fun loadTicketList(ticketList:List<mdlTicket>)
    /**
     * The counter may be null, so implementations must handle a missing counter.
     */
    fun loadCustomerKey(sayac: mdlGenelSayacResponse?)
    fun generateQr()

    fun openTicketPreview()
}
