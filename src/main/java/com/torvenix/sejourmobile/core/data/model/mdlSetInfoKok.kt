package com.torvenix.sejourmobile.core.data.model

class mdlSetInfoKok {
    var RezSira: Int = 0
    var InfKokRecNo: Int= 0
    var InfKokRehNo: Int = 0
    var Value: String = ""
    var MusNo: Int = 0
    var Rehber: String = ""
    var Turop: String = ""
    /**
     * Yer starts as an empty string but may be null, unlike GelYeri and Otel.
     */
    var Yer: String? = ""
    var Saat: String? = null
    var Tarih: String? = null
    var InfTarih: String? = null
    var GelYeri: String = ""
    var Otel: String = ""
    var AssignMode: Boolean = false
}
