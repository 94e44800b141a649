/*
 * Gson-mapped record, one element of the SetInfoKok list sent by mdlInfoKokRequest. Numbers
 * default to zero, and most strings default to empty.
 */
package com.torvenix.sejourmobile.core.data.model

import com.google.gson.annotations.SerializedName

class mdlSetInfoKok {
    @SerializedName("RezSira")
    var rezSira: Int = 0
    @SerializedName("InfKokRecNo")
    var infKokRecNo: Int= 0
    @SerializedName("InfKokRehNo")
    var infKokRehNo: Int = 0
    @SerializedName("Value")
    var value: String = ""
    @SerializedName("MusNo")
    var musNo: Int = 0
    @SerializedName("Rehber")
    var rehber: String = ""
    @SerializedName("Turop")
    var turop: String = ""
    /**
     * Unlike saat, tarih and infTarih, which start as null, yer is nullable but starts as an empty
     * string.
     */
    @SerializedName("Yer")
    var yer: String? = ""
    @SerializedName("Saat")
    var saat: String? = null
    @SerializedName("Tarih")
    var tarih: String? = null
    @SerializedName("InfTarih")
    var infTarih: String? = null
    @SerializedName("GelYeri")
    var gelYeri: String = ""
    @SerializedName("Otel")
    var otel: String = ""
    /**
     * Defaults to false when it is not set.
     */
    @SerializedName("AssignMode")
    var assignMode: Boolean = false
}
