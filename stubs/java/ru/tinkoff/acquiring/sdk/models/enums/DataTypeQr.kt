/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * What GetQrRequest returns: an SVG image or the payload link.
 */
package ru.tinkoff.acquiring.sdk.models.enums

enum class DataTypeQr {
    IMAGE,
    PAYLOAD
}
