/*
 * Holds one report row that Gson builds from JSON, mapping each key named in @SerializedName onto
 * the Kotlin property beside it.
 */
package com.torvenix.sejourmobile.core.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Every property is nullable, so a key absent from the JSON leaves null rather than failing. Only
 * date is parsed into a Date; the other date fields stay raw strings, so the date text must match
 * the Gson date format.
 */
data class ReportTable(
    @SerializedName("Adi")     var customerName: String?,
    @SerializedName("BegDate")      var beginDate: String?,
    @SerializedName("BiletNo")      var ticketNo: String?,
    @SerializedName("BiletSeri")    var ticketSerial: String?,
    @SerializedName("EndDate")  var endDate: String?,
    @SerializedName("Otel")    var hotel: String?,
    @SerializedName("Rehber")   var guideCode: String?,
    @SerializedName("SatBolge")   var saleRegion: String?,
    @SerializedName("Tarih")  var date: Date?,
    @SerializedName("TourBegDate")  var tourBeginDate: String?,
    @SerializedName("TourEndDate")  var tourEndDate: String?,
    @SerializedName("Tur")  var tour: String?,
    @SerializedName("Unv")  var title: String?
)
