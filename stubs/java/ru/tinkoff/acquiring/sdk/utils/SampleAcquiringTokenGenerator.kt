/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Token from the terminal password: the parameters plus Password, sorted by key, their values
 * joined and hashed with SHA-256 (hex).
 */
package ru.tinkoff.acquiring.sdk.utils

import java.security.MessageDigest
import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest

class SampleAcquiringTokenGenerator(private val password: String) : AcquiringTokenGenerator {

    override fun generateToken(request: AcquiringRequest<*>, params: MutableMap<String, Any>): String? {
        val all = java.util.TreeMap<String, Any>(params)
        all["Password"] = password
        val joined = all.values.joinToString(separator = "") { it.toString() }
        val digest = MessageDigest.getInstance("SHA-256").digest(joined.toByteArray(Charsets.UTF_8))
        return digest.joinToString(separator = "") { String.format("%02x", it.toInt() and 0xFF) }
    }
}
