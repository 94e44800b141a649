/*
 * Totals ticket net prices in a chosen currency. Each ticket is converted using tour-specific
 * buying rates from the application's currency list, where the base currency counts as 1.0. A
 * ticket that fails conversion adds 0.0 to the total.
 */
package com.torvenix.sejourmobile.core.util

import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.model.mdlTicket
import java.text.NumberFormat

object UtilsTicketCurrencyConverter {
    fun calculateTotalTicketAmount(ticketList: List<mdlTicket>, currency: String): Double {
        var total = 0.0
        for (ticket in ticketList) {
            total += convertCurrencyTo(ticket, currency)
        }
        return total
    }

    private fun convertCurrencyTo(ticket: mdlTicket, currency: String) =
        try {
            var netPrice = ticket.netPrice
            var baseCurrency = ticket.currency
            var exchangeRate = 1.0
            if (currency != ticket.currency) {
                val fromRate = getTourCurrency(ticket, baseCurrency)
                baseCurrency = currency
                val toRate = getTourCurrency(ticket, baseCurrency)
                // The rate is fromRate / toRate, e.g. a price of 100 with rates 30 and 40 becomes
                // 75.
                exchangeRate = if (fromRate != null && toRate != null) {
                    fromRate / toRate
                } else {
                    1.0
                }
            }
            netPrice *= exchangeRate
            // Formats the amount with UtilsGeneral.fixCurreny and parses it back with the
            // default-locale NumberFormat; a parse failure is caught below.
            NumberFormat.getInstance().parse(UtilsGeneral.fixCurreny(netPrice)).toDouble()
        } catch (_: Exception) {
            0.0
        }

    private fun getTourCurrency(ticket: mdlTicket, currCode: String): Double? {
        if (currCode == SejourApplication.getInstance().getMobileParams(false).baseCurr) {
            return 1.0
        }
        for (response in SejourApplication.getInstance().currencyList) {
            if (response.tur == ticket.tour && response.doviz == currCode) {
                return response.alis
            }
        }
        // No rate for this tour and currency falls back to 1.0, the same as the base currency.
        return 1.0
    }
}
