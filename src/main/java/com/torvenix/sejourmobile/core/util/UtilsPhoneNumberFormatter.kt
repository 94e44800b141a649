/*
 * Normalises phone numbers for display, but only when the customer check passenger-contact
 * validation allows it. Numbers starting with 7 are shaped into a fixed mask, and other numbers
 * are given a leading plus. Any exception during formatting makes the result an empty string.
 */
package com.torvenix.sejourmobile.core.util

object UtilsPhoneNumberFormatter {
    // Numbers starting with 7 / +7 are formatted with the mask below; others only get a leading '+'.
    fun formatPhoneNumberForTUI(phoneNum: String): String {
        return try {
            when {
                // When the customer check fails, the input is returned unchanged.
                !UtilsCustomer.passengerContactInfoValidation() -> phoneNum
                phoneNum.isEmpty() -> phoneNum
                else -> {
                    // Keeps only digits and plus signs, e.g. "+7 912-345" becomes "+7912345".
                    val phoneNumber = phoneNum.filter { it in "+0123456789" }
                    when {
                        (phoneNumber[1] == '7' && phoneNumber[0] == '+')
                                || phoneNumber[0] == '7' -> {
                            // Digits only, so "+79123456789" becomes "79123456789" and then "+7
                            // (912) 345-67-89".
                            val phoneNumberFiltered = phoneNumber.filter { it in "0123456789" }
                            return buildString {
                                var i = 0
                                for (char in "+X (XXX) XXX-XX-XX") {
                                    // Stops when the digits run out, so "7912" gives "+7 (912";
                                    // digits beyond the eleventh are dropped.
                                    if (i < phoneNumberFiltered.length) {
                                        when (char) {
                                            'X' -> append(phoneNumberFiltered[i++])
                                            else -> append(char)
                                        }
                                    } else {
                                        break
                                    }
                                }
                            }
                        }
                        else -> when (phoneNumber.first() == '+') {
                            true -> phoneNumber
                            else -> "+$phoneNumber"
                        }
                    }
                }
            }
        } catch (_: Exception) {
            ""
        }
    }
}
