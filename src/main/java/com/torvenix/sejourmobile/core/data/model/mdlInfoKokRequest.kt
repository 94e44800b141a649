/*
 * Request body based on mdlBaseRequest; it sends a list of mdlSetInfoKok entries under the
 * SetInfoKok key, and the list is empty by default.
 */
package com.torvenix.sejourmobile.core.data.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class mdlInfoKokRequest : mdlBaseRequest() {
    @SerializedName("SetInfoKok")
    var setInfoKok: List<mdlSetInfoKok> = ArrayList()
}
