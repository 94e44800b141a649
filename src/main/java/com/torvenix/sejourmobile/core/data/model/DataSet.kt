/*
 * Holds one Gson-mapped record whose six nullable strings are each filled from the JSON key named
 * in their @SerializedName.
 */
package com.torvenix.sejourmobile.core.data.model

import com.google.gson.annotations.SerializedName

data class DataSet(
    @SerializedName("AlinisSaati")
    var alinisSaati: String?,
    @SerializedName("AlinisTarihi")
    var alinisTarihi: String?,
    @SerializedName("OtelKod")
    var otelKod: String?,
    @SerializedName("Voucher")
    var voucher: String?,
    @SerializedName("YolcuAdi")
    var yolcuAdi: String?,
    @SerializedName("YolcuSoyadi")
    var yolcuSoyadi: String?,
    var isHeader: Boolean? = false
)
