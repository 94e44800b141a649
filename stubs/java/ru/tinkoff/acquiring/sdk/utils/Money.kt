/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * An amount in kopecks; toString() gives rubles ("500", "500.50").
 */
package ru.tinkoff.acquiring.sdk.utils

import java.io.Serializable

class Money private constructor(val coins: Long) : Serializable {

    override fun toString(): String {
        val rubles = coins / 100
        val kopecks = Math.abs(coins % 100)
        return if (kopecks == 0L) rubles.toString() else String.format(java.util.Locale.US, "%d.%02d", rubles, kopecks)
    }

    override fun equals(other: Any?): Boolean = other is Money && other.coins == coins

    override fun hashCode(): Int = coins.hashCode()

    companion object {
        @JvmStatic
        fun ofRubles(rubles: Double): Money = Money(Math.round(rubles * 100))

        @JvmStatic
        fun ofCoins(coins: Long): Money = Money(coins)
    }
}
