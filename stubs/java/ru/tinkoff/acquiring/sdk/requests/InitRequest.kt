/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Creates a payment for an order (built by AcquiringSdk.init and PaymentProcess.configure).
 */
package ru.tinkoff.acquiring.sdk.requests

import ru.tinkoff.acquiring.sdk.TinkoffStandIn
import ru.tinkoff.acquiring.sdk.responses.InitResponse

class InitRequest : AcquiringRequest<InitResponse>("Init") {

    var orderId: String? = null
    /** In kopecks. */
    var amount: Long? = null
    var description: String? = null
    var customerKey: String? = null
    var recurrent: Boolean = false
    var email: String? = null
    var data: Map<String, String>? = null

    override fun bodyFields(): Map<String, Any?> = linkedMapOf(
        "Amount" to amount,
        "OrderId" to orderId,
        "Description" to description,
        "CustomerKey" to customerKey,
        "Recurrent" to (if (recurrent) "Y" else null),
        "DATA" to data
    )

    override fun answer(): InitResponse = TinkoffStandIn.answerInit(this)
}
