/*
 * Request fields named with capitals so name-based serialization writes keys TerminalKey,
 * PaymentId and Token directly.
 */
package com.torvenix.sejourmobile.core.data.model

data class GetStateRequestCustom(
    var TerminalKey: String = "",
    var PaymentId: Long = 0L,
    var Token: String = ""
)
