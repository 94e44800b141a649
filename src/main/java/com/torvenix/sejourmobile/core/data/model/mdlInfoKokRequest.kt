package com.torvenix.sejourmobile.core.data.model

import java.util.ArrayList

class mdlInfoKokRequest : mdlBaseRequest() {
    /**
     * Defaults to an empty list, so an unset request carries no entries.
     */
    var SetInfoKok: List<mdlSetInfoKok> = ArrayList()
}
