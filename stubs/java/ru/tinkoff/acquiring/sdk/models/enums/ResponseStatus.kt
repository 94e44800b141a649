/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Payment status. The stand-in answers NEW after init, FORM_SHOWED after the QR request, and
 * CONFIRMED only after TinkoffStandIn.confirmPayment(paymentId).
 */
package ru.tinkoff.acquiring.sdk.models.enums

/**
 * Fewer values than the real SDK, which also has REJECTED, CANCELED and others.
 */
enum class ResponseStatus {
    NEW,
    FORM_SHOWED,
    AUTHORIZED,
    CONFIRMED
}
