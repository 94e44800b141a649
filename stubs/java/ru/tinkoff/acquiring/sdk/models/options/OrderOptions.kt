/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * The order part of PaymentOptions (filled in orderOptions { }).
 */
package ru.tinkoff.acquiring.sdk.models.options

import ru.tinkoff.acquiring.sdk.utils.Money

class OrderOptions {
    var orderId: String = ""
    var amount: Money = Money.ofCoins(0)
    var description: String? = null
    var recurrentPayment: Boolean = false
    var additionalData: Map<String, String>? = null
}
