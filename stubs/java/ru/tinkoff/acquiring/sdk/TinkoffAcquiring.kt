/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Entry point of the UI part; the app only constructs it.
 */
package ru.tinkoff.acquiring.sdk

import android.content.Context

/**
 * No methods here; the real class also opens the SDK's payment screens.
 */
class TinkoffAcquiring(
    private val context: Context,
    private val terminalKey: String,
    private val publicKey: String
)
