/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Asks for a payment's status. Its requestBody is {"TerminalKey":..,"PaymentId":..,"Token":".."}.
 */
package ru.tinkoff.acquiring.sdk.requests

import ru.tinkoff.acquiring.sdk.TinkoffStandIn
import ru.tinkoff.acquiring.sdk.responses.GetStateResponse

class GetStateRequest : AcquiringRequest<GetStateResponse>("GetState") {

    var paymentId: Long? = null

    override fun bodyFields(): Map<String, Any?> = linkedMapOf(
        "PaymentId" to paymentId
    )

    override fun answer(): GetStateResponse = TinkoffStandIn.answerState(this)
}
