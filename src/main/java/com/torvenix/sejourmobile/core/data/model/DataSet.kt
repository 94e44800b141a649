package com.torvenix.sejourmobile.core.data.model

/**
 * Every field is nullable, and isHeader can be passed as null explicitly even though it defaults
 * to false.
 */
data class DataSet(
    var AlinisSaati: String?,
    var AlinisTarihi: String?,
    var OtelKod: String?,
    var Voucher: String?,
    var YolcuAdi: String?,
    var YolcuSoyadi: String?,
    var isHeader: Boolean? = false
)
