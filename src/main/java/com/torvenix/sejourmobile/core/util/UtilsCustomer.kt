/*
 * Decides feature flags from the stored user's customer number. Each check builds a Customer whose
 * fields hold candidate numbers, walks its three property references and reports whether any
 * non-null value contains that number. The number is read from the local ActiveAndroid database
 * through getUserMusNo each time a non-null value is tested.
 */
package com.torvenix.sejourmobile.core.util

import com.activeandroid.query.Select
import com.torvenix.sejourmobile.core.data.model.mdlUser

// Each check is true when the logged-in user's customer number is contained in one of the listed values.
object UtilsCustomer {
    /**
     * contains is a substring test, so a user number that appears inside a listed value also
     * matches; any stops at the first match, and null properties give false without querying the
     * database.
     */
    fun passengerContactInfoValidation(): Boolean = Customer("1556501", "1194801")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    fun participantsAllValidation(): Boolean = Customer("1556501", "1194801")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    fun ArelApiValidation(): Boolean = Customer("1556501", "1194801")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    fun printerRusValidation(): Boolean = Customer("1556501", "1194801")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    fun PaymentMultiCurrencyTypeValidation(): Boolean = Customer("1556501", "")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    /**
     * Named arguments leave tui null, so only appServer and mpInt are tested.
     */
    fun qrCodeForPrint920Pro(): Boolean = Customer(appServer = "1194801", mpInt = "0526501")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    fun tinkoffPayment(): Boolean = Customer(appServer = "1194801", mpInt = "1556501")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    fun DovizMainScreen(): Boolean = Customer(appServer = "1194801", mpInt = "1556501")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    /**
     * Runs a new query on every call and takes the first stored mdlUser row.
     */
    private fun getUserMusNo(): String = (Select()
        .all()
        .from(mdlUser::class.java)
        .executeSingle<mdlUser>()).musNo

    fun hotelPickUpReport(): Boolean = Customer(tui = "1556501", appServer = "1194801")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

    fun shareProperties(): Boolean = Customer(tui = "1196201 ", appServer = "")
        .properties.any { property -> property.get()?.contains(getUserMusNo()) ?: false }

}
