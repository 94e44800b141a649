/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Builds the requests for one terminal: init { }, getQr { }, getState { }.
 */
package ru.tinkoff.acquiring.sdk

import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest
import ru.tinkoff.acquiring.sdk.requests.GetQrRequest
import ru.tinkoff.acquiring.sdk.requests.GetStateRequest
import ru.tinkoff.acquiring.sdk.requests.InitRequest
import ru.tinkoff.acquiring.sdk.utils.AcquiringTokenGenerator

class AcquiringSdk(
    private val terminalKey: String?,
    private val publicKey: String?
) {

    fun init(request: InitRequest.() -> Unit): InitRequest = prepare(InitRequest()).apply(request)

    fun getQr(request: GetQrRequest.() -> Unit): GetQrRequest = prepare(GetQrRequest()).apply(request)

    fun getState(request: GetStateRequest.() -> Unit): GetStateRequest = prepare(GetStateRequest()).apply(request)

    private fun <T : AcquiringRequest<*>> prepare(request: T): T {
        request.terminalKey = terminalKey
        request.publicKey = publicKey
        return request
    }

    companion object {
        /** Signs requests (Token field); null leaves requests unsigned. */
        @JvmStatic
        var tokenGenerator: AcquiringTokenGenerator? = null
    }
}
