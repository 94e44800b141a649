/*
 * Holds up to three optional values and exposes them as property references.
 */
package com.torvenix.sejourmobile.core.util

data class Customer(
    val tui: String? = null,
    val appServer: String? = null,
    val mpInt: String? = null,
) {
    val properties = listOf(::tui, ::appServer, ::mpInt)
}
