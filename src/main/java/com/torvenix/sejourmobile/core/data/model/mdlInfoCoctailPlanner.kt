package com.torvenix.sejourmobile.core.data.model

import java.util.Date

class mdlInfoCoctailPlanner
{
    var Turop: String=""
    var Otel: String=""
    var OtelAdi: String =""
    var FlightTime: Date? = null
    var Adl: Int=0
    var Chd: Int=0
    var Inf: Int=0
    var GelYeri: String=""
    var Tarih: String=""
    var InfTarih: String? = null
    var InfSaat: String? = null
    var InfKokRehNo: Int=0
    // Response wraps this model in the shared base response shape.
    class Response : mdlBaseResponse<mdlInfoCoctailPlanner>()
}
