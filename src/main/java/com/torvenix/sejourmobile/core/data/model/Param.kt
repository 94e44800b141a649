/*
 * One Key/Value pair from the response's Params list; both sides may be null.
 */
package com.torvenix.sejourmobile.core.data.model

import com.google.gson.annotations.SerializedName

data class Param(
    @SerializedName("Key")
    var key: String?,
    @SerializedName("Value")
    var value: String?
)
