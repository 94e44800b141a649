/*
 * Local stand-in for the Tinkoff acquiring SDK (ru.tinkoff.acquiring:ui/core 2.x, not served by
 * any registry), written for this project from the app's callers (TinkoffPaymentActivity,
 * TinkoffViewModel, TinkoffDynamicQrFragment, CoroutineManager). It is a billing stand-in and
 * contacts nothing: see TinkoffStandIn for what the requests answer and for the test hooks.
 * Everything a payment needs: terminal, order, customer and features. Parcelable, since the app
 * hands it to its QR fragment in the arguments bundle.
 */
package ru.tinkoff.acquiring.sdk.models.options.screen

import android.os.Parcel
import android.os.Parcelable
import ru.tinkoff.acquiring.sdk.models.options.CustomerOptions
import ru.tinkoff.acquiring.sdk.models.options.FeaturesOptions
import ru.tinkoff.acquiring.sdk.models.options.OrderOptions
import ru.tinkoff.acquiring.sdk.utils.Money

class PaymentOptions() : Parcelable {

    var terminalKey: String? = null
    var publicKey: String? = null
    var order: OrderOptions = OrderOptions()
    var customer: CustomerOptions = CustomerOptions()
    var features: FeaturesOptions = FeaturesOptions()

    fun setOptions(options: PaymentOptions.() -> Unit): PaymentOptions {
        this.options()
        return this
    }

    fun orderOptions(options: OrderOptions.() -> Unit) {
        order.options()
    }

    fun customerOptions(options: CustomerOptions.() -> Unit) {
        customer.options()
    }

    fun featuresOptions(options: FeaturesOptions.() -> Unit) {
        features.options()
    }

    fun setTerminalParams(terminalKey: String, publicKey: String): PaymentOptions {
        this.terminalKey = terminalKey
        this.publicKey = publicKey
        return this
    }

    private constructor(parcel: Parcel) : this() {
        terminalKey = parcel.readString()
        publicKey = parcel.readString()
        order.orderId = parcel.readString() ?: ""
        order.amount = Money.ofCoins(parcel.readLong())
        order.description = parcel.readString()
        order.recurrentPayment = parcel.readInt() != 0
        val size = parcel.readInt()
        if (size >= 0) {
            val data = LinkedHashMap<String, String>()
            repeat(size) { data[parcel.readString() ?: ""] = parcel.readString() ?: "" }
            order.additionalData = data
        }
        customer.checkType = parcel.readString()
        customer.email = parcel.readString()
        customer.customerKey = parcel.readString()
        features.fpsEnabled = parcel.readInt() != 0
        features.tinkoffPayEnabled = parcel.readInt() != 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(terminalKey)
        parcel.writeString(publicKey)
        parcel.writeString(order.orderId)
        parcel.writeLong(order.amount.coins)
        parcel.writeString(order.description)
        parcel.writeInt(if (order.recurrentPayment) 1 else 0)
        val data = order.additionalData
        if (data == null) {
            parcel.writeInt(-1)
        } else {
            parcel.writeInt(data.size)
            for ((k, v) in data) {
                parcel.writeString(k)
                parcel.writeString(v)
            }
        }
        parcel.writeString(customer.checkType)
        parcel.writeString(customer.email)
        parcel.writeString(customer.customerKey)
        parcel.writeInt(if (features.fpsEnabled) 1 else 0)
        parcel.writeInt(if (features.tinkoffPayEnabled) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentOptions> {
        override fun createFromParcel(parcel: Parcel): PaymentOptions = PaymentOptions(parcel)

        override fun newArray(size: Int): Array<PaymentOptions?> = arrayOfNulls(size)
    }
}
