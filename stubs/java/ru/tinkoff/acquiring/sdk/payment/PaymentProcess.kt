/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Only configure() is used: it fills an InitRequest from PaymentOptions.
 */
package ru.tinkoff.acquiring.sdk.payment

import ru.tinkoff.acquiring.sdk.models.options.screen.PaymentOptions
import ru.tinkoff.acquiring.sdk.requests.InitRequest

class PaymentProcess private constructor() {

    companion object {
        @JvmStatic
        fun configure(initRequest: InitRequest, paymentOptions: PaymentOptions): InitRequest {
            val order = paymentOptions.order
            if (initRequest.terminalKey.isNullOrBlank()) initRequest.terminalKey = paymentOptions.terminalKey
            if (initRequest.publicKey.isNullOrBlank()) initRequest.publicKey = paymentOptions.publicKey
            initRequest.orderId = order.orderId
            initRequest.amount = order.amount.coins
            initRequest.description = order.description
            initRequest.recurrent = order.recurrentPayment
            initRequest.data = order.additionalData?.let { LinkedHashMap(it) }
            initRequest.customerKey = paymentOptions.customer.customerKey
            initRequest.email = paymentOptions.customer.email
            return initRequest
        }
    }
}
