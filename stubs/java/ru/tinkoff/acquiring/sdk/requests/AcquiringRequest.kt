/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Base of every request: the terminal, the body (requestBody: JSON with TerminalKey first, the
 * request's fields, and Token last when AcquiringSdk.tokenGenerator is set) and execute(), which
 * answers synchronously on the calling thread through onSuccess or onFailure.
 */
package ru.tinkoff.acquiring.sdk.requests

import ru.tinkoff.acquiring.sdk.AcquiringSdk
import ru.tinkoff.acquiring.sdk.responses.AcquiringResponse

abstract class AcquiringRequest<R : AcquiringResponse>(val apiMethod: String) {

    var terminalKey: String? = null
    var publicKey: String? = null

    /** The request's own body fields, in order (null values are left out). */
    protected abstract fun bodyFields(): Map<String, Any?>

    /** Answers the request (the stand-in's server side); throws on refusal. */
    protected abstract fun answer(): R

    fun execute(onSuccess: (R) -> Unit, onFailure: (Exception) -> Unit) {
        val response: R = try {
            answer()
        } catch (e: Exception) {
            onFailure(e)
            return
        }
        onSuccess(response)
    }

    /** Root parameters: TerminalKey, then the request's fields. */
    fun asMap(): MutableMap<String, Any> {
        val map = LinkedHashMap<String, Any>()
        terminalKey?.let { map["TerminalKey"] = it }
        for ((k, v) in bodyFields()) if (v != null) map[k] = v
        return map
    }

    val token: String?
        get() {
            val generator = AcquiringSdk.tokenGenerator ?: return null
            val scalars = asMap().filterValues { it !is Map<*, *> }.toMutableMap()
            return generator.generateToken(this, scalars)
        }

    val requestBody: String
        get() {
            val map = asMap()
            token?.let { map["Token"] = it }
            return toJson(map)
        }

    private fun toJson(map: Map<*, *>): String =
        map.entries.joinToString(separator = ",", prefix = "{", postfix = "}") { (k, v) ->
            quote(k.toString()) + ":" + when (v) {
                null -> "null"
                is Number, is Boolean -> v.toString()
                is Map<*, *> -> toJson(v)
                else -> quote(v.toString())
            }
        }

    private fun quote(s: String): String {
        val sb = StringBuilder("\"")
        for (c in s) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        return sb.append('"').toString()
    }
}
