/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Asks for the QR of a payment: an SVG image or the payload link.
 */
package ru.tinkoff.acquiring.sdk.requests

import ru.tinkoff.acquiring.sdk.TinkoffStandIn
import ru.tinkoff.acquiring.sdk.models.enums.DataTypeQr
import ru.tinkoff.acquiring.sdk.responses.GetQrResponse

class GetQrRequest : AcquiringRequest<GetQrResponse>("GetQr") {

    var paymentId: Long? = null
    var dataType: DataTypeQr? = null

    override fun bodyFields(): Map<String, Any?> = linkedMapOf(
        "PaymentId" to paymentId,
        "DataType" to dataType?.name
    )

    override fun answer(): GetQrResponse = TinkoffStandIn.answerQr(this)
}
