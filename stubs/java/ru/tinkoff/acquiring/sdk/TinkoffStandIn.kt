/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project: the stand-in's "server" and its test hooks. This object
 * is not part of the SDK's API; the app never calls it.
 *
 * Billing stand-in, it contacts nothing:
 *  - Init (needs a terminal key, an order id and an amount > 0) registers a payment with status
 *    NEW and answers a 10-digit payment id computed from the terminal, order, amount and a running
 *    sequence number;
 *  - GetQr answers a QR payload computed from the order (DataTypeQr.PAYLOAD) or an SVG image of
 *    it (IMAGE), and moves the payment to FORM_SHOWED;
 *  - GetState answers the payment's status, which never becomes CONFIRMED by itself: only a
 *    test's own call confirmPayment(paymentId) does that.
 * Unknown payments, another terminal's payment and missing fields are refused with an
 * AcquiringApiException (response.errorCode / message).
 *
 * Hooks (Kotlin: TinkoffStandIn.x(), Java: TinkoffStandIn.x()): confirmPayment(paymentId),
 * statusOf(paymentId), payments(), lastPaymentId(), reset().
 */
package ru.tinkoff.acquiring.sdk

import java.net.URLEncoder
import java.security.MessageDigest
import ru.tinkoff.acquiring.sdk.exceptions.AcquiringApiException
import ru.tinkoff.acquiring.sdk.models.enums.DataTypeQr
import ru.tinkoff.acquiring.sdk.models.enums.ResponseStatus
import ru.tinkoff.acquiring.sdk.requests.GetQrRequest
import ru.tinkoff.acquiring.sdk.requests.GetStateRequest
import ru.tinkoff.acquiring.sdk.requests.InitRequest
import ru.tinkoff.acquiring.sdk.responses.AcquiringResponse
import ru.tinkoff.acquiring.sdk.responses.GetQrResponse
import ru.tinkoff.acquiring.sdk.responses.GetStateResponse
import ru.tinkoff.acquiring.sdk.responses.InitResponse

/**
 * GetQr's payload and picture are made up here: the real GetQr answers a Faster Payments System
 * (SBP) link or an SVG of a scannable QR code of it.
 */
object TinkoffStandIn {

    const val ERROR_MISSING_FIELD = "STANDIN_MISSING_FIELD"
    const val ERROR_PAYMENT_NOT_FOUND = "STANDIN_PAYMENT_NOT_FOUND"
    const val ERROR_WRONG_TERMINAL = "STANDIN_WRONG_TERMINAL"

    /** A registered payment as the stand-in server sees it. */
    class Payment internal constructor(
        val paymentId: Long,
        val terminalKey: String,
        val orderId: String,
        /** In kopecks. */
        val amount: Long,
        val description: String?,
        val customerKey: String?,
        val data: Map<String, String>,
        val qrPayload: String
    ) {
        @Volatile
        var status: ResponseStatus = ResponseStatus.NEW
            internal set
    }

    private val lock = Any()
    private val payments = LinkedHashMap<Long, Payment>()
    private var sequence = 0L

    // ---- test hooks ----

    /** Marks the payment CONFIRMED; false when no such payment was initialised. */
    @JvmStatic
    fun confirmPayment(paymentId: Long): Boolean = synchronized(lock) {
        val payment = payments[paymentId] ?: return false
        payment.status = ResponseStatus.CONFIRMED
        true
    }

    @JvmStatic
    fun statusOf(paymentId: Long): ResponseStatus? = synchronized(lock) { payments[paymentId]?.status }

    /** Every initialised payment, oldest first. */
    @JvmStatic
    fun payments(): List<Payment> = synchronized(lock) { ArrayList(payments.values) }

    @JvmStatic
    fun lastPaymentId(): Long? = synchronized(lock) { payments.keys.lastOrNull() }

    @JvmStatic
    fun reset() = synchronized(lock) {
        payments.clear()
        sequence = 0L
    }

    // ---- the stand-in server ----

    internal fun answerInit(request: InitRequest): InitResponse = synchronized(lock) {
        val terminalKey = request.terminalKey
        if (terminalKey.isNullOrBlank()) refuse(ERROR_MISSING_FIELD, "TerminalKey is required")
        val orderId = request.orderId
        if (orderId.isNullOrBlank()) refuse(ERROR_MISSING_FIELD, "OrderId is required")
        val amount = request.amount
        if (amount == null || amount <= 0L) refuse(ERROR_MISSING_FIELD, "Amount must be greater than 0")

        var paymentId: Long
        do {
            sequence++
            val digest = sha256("$terminalKey|$orderId|$amount|$sequence")
            var n = 0L
            for (i in 0 until 8) n = (n shl 8) or (digest[i].toLong() and 0xFF)
            paymentId = 1_000_000_000L + java.lang.Math.floorMod(n, 9_000_000_000L)
        } while (payments.containsKey(paymentId))

        val check = hex(sha256("$terminalKey|$orderId|$amount|$paymentId")).substring(0, 16)
        val payload = "tinkoff-standin://qr/pay?paymentId=$paymentId&orderId=${enc(orderId)}" +
            "&amount=$amount&currency=RUB&check=$check"
        val payment = Payment(
            paymentId, terminalKey, orderId, amount, request.description, request.customerKey,
            request.data?.let { LinkedHashMap(it) } ?: emptyMap(), payload
        )
        payments[paymentId] = payment
        InitResponse(paymentId = paymentId, orderId = orderId, amount = amount, status = payment.status)
            .also { it.terminalKey = terminalKey }
    }

    internal fun answerQr(request: GetQrRequest): GetQrResponse = synchronized(lock) {
        val payment = find(request.terminalKey, request.paymentId)
        if (payment.status == ResponseStatus.NEW) payment.status = ResponseStatus.FORM_SHOWED
        val data = when (request.dataType ?: DataTypeQr.PAYLOAD) {
            DataTypeQr.PAYLOAD -> payment.qrPayload
            DataTypeQr.IMAGE -> svgOf(payment.qrPayload)
        }
        GetQrResponse(data = data, paymentId = payment.paymentId).also { it.terminalKey = payment.terminalKey }
    }

    internal fun answerState(request: GetStateRequest): GetStateResponse = synchronized(lock) {
        val payment = find(request.terminalKey, request.paymentId)
        GetStateResponse(
            paymentId = payment.paymentId, orderId = payment.orderId,
            amount = payment.amount, status = payment.status
        ).also { it.terminalKey = payment.terminalKey }
    }

    private fun find(terminalKey: String?, paymentId: Long?): Payment {
        if (terminalKey.isNullOrBlank()) refuse(ERROR_MISSING_FIELD, "TerminalKey is required")
        if (paymentId == null) refuse(ERROR_MISSING_FIELD, "PaymentId is required")
        val payment = payments[paymentId] ?: refuse(ERROR_PAYMENT_NOT_FOUND, "Payment $paymentId not found")
        if (payment.terminalKey != terminalKey) refuse(ERROR_WRONG_TERMINAL, "Payment $paymentId belongs to another terminal")
        return payment
    }

    private fun refuse(code: String, message: String): Nothing {
        throw AcquiringApiException(AcquiringResponse(success = false, errorCode = code, message = message), message)
    }

    /** A 25x25 module picture drawn from the payload's hash, with the payload in its description. */
    private fun svgOf(payload: String): String {
        val size = 25
        val bits = ArrayList<Boolean>()
        var block = sha256(payload)
        while (bits.size < size * size) {
            for (b in block) for (i in 0 until 8) bits.add(((b.toInt() shr i) and 1) == 1)
            block = sha256(hex(block))
        }
        val path = StringBuilder()
        for (y in 0 until size) for (x in 0 until size) {
            if (bits[y * size + x]) path.append("M$x ${y}h1v1h-1z")
        }
        val desc = payload.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        return "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"250\" height=\"250\" viewBox=\"0 0 $size $size\">" +
            "<desc>$desc</desc><rect width=\"$size\" height=\"$size\" fill=\"#fff\"/>" +
            "<path d=\"$path\" fill=\"#000\"/></svg>"
    }

    private fun sha256(s: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest(s.toByteArray(Charsets.UTF_8))

    private fun hex(bytes: ByteArray): String =
        bytes.joinToString(separator = "") { String.format("%02x", it.toInt() and 0xFF) }

    private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")
}
