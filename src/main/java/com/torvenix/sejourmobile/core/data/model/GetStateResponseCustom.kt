/*
 * Response model read by Gson: each nullable field maps to the capitalized key in its annotation,
 * so an absent key leaves it null.
 */
package com.torvenix.sejourmobile.core.data.model

import com.google.gson.annotations.SerializedName

data class GetStateResponseCustom(
    @SerializedName("Success")
    var success: Boolean?,
    @SerializedName("ErrorCode")
    var errorCode: String?,
    @SerializedName("Message")
    var message: String?,
    @SerializedName("TerminalKey")
    var terminalKey: String?,
    @SerializedName("Status")
    var status: String?,
    @SerializedName("PaymentId")
    var paymentId: String?,
    @SerializedName("OrderId")
    var orderId: String?,
    @SerializedName("Params")
    var params: List<Param>?,
    @SerializedName("Amount")
    var amount: Int?,
)
