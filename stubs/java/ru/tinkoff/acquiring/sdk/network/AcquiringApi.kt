/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * API constants: the error codes whose server message may be shown to the user. The stand-in
 * starts with none; a test may add codes.
 */
package ru.tinkoff.acquiring.sdk.network

object AcquiringApi {
    @JvmStatic
    val errorCodesForUserShowing: MutableSet<String> = mutableSetOf()
}
