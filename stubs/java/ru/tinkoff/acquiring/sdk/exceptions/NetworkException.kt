/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * The server could not be reached. The stand-in never throws it (it reaches nothing).
 */
package ru.tinkoff.acquiring.sdk.exceptions

class NetworkException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
