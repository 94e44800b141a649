/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Card check type of the customer options; the app sends NO.toString().
 */
package ru.tinkoff.acquiring.sdk.models.enums

/**
 * Only NO; the real SDK also has hold and 3-D Secure check types.
 */
enum class CheckType {
    NO
}
