/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Makes the Token field of a request from its root parameters (set on AcquiringSdk.tokenGenerator).
 */
package ru.tinkoff.acquiring.sdk.utils

import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest

interface AcquiringTokenGenerator {
    fun generateToken(request: AcquiringRequest<*>, params: MutableMap<String, Any>): String?
}
