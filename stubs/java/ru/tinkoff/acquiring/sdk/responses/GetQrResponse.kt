/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Answer to GetQrRequest: an SVG image (DataTypeQr.IMAGE) or the payload link (PAYLOAD).
 */
package ru.tinkoff.acquiring.sdk.responses

class GetQrResponse(
    val data: String,
    val paymentId: Long? = null
) : AcquiringResponse(success = true, errorCode = "0")
