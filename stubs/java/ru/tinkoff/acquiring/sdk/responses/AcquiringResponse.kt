/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Common part of every answer.
 */
package ru.tinkoff.acquiring.sdk.responses

open class AcquiringResponse(
    var success: Boolean? = null,
    var errorCode: String? = null,
    var message: String? = null,
    var details: String? = null
) {
    var terminalKey: String? = null
}
