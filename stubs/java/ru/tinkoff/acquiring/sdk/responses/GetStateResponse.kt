/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Answer to GetStateRequest: the payment's status.
 */
package ru.tinkoff.acquiring.sdk.responses

import ru.tinkoff.acquiring.sdk.models.enums.ResponseStatus

class GetStateResponse(
    val paymentId: Long? = null,
    val orderId: String? = null,
    val amount: Long? = null,
    val status: ResponseStatus? = null
) : AcquiringResponse(success = true, errorCode = "0")
