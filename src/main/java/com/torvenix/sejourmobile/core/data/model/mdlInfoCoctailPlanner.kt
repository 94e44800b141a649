/*
 * Gson-mapped data holder where each property is read from the JSON key in its SerializedName.
 * Non-null strings start empty and counts start at zero, while flightTime, infTarih and infSaat
 * start as null.
 */
package com.torvenix.sejourmobile.core.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class mdlInfoCoctailPlanner
{
    @SerializedName("Turop")
    var turop: String=""
    @SerializedName("Otel")
    var otel: String=""
    @SerializedName("OtelAdi")
    var otelAdi: String =""
    @SerializedName("FlightTime")
    var flightTime: Date? = null
    @SerializedName("Adl")
    var adl: Int=0
    @SerializedName("Chd")
    var chd: Int=0
    @SerializedName("Inf")
    var inf: Int=0
    @SerializedName("GelYeri")
    var gelYeri: String=""
    @SerializedName("Tarih")
    var tarih: String=""
    @SerializedName("InfTarih")
    var infTarih: String? = null
    @SerializedName("InfSaat")
    var infSaat: String? = null
    @SerializedName("InfKokRehNo")
    var infKokRehNo: Int=0
    // Wraps this type in mdlBaseResponse for deserializing server replies.
    class Response : mdlBaseResponse<mdlInfoCoctailPlanner>()
}
