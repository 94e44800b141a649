/*
 * ActiveAndroid model stored in the mdlRehTur table, with _id as the row-id column; each nullable
 * property is kept in the column named beside it.
 */
package com.torvenix.sejourmobile.core.data.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(id="_id", name= "mdlRehTur")
class mdlRehTur : Model() {
    @Column(name = "Adi")
    var Adi: String? = null

    @Column(name = "Tur")
    var Tur: String? = null

    @Column(name = "Turop")
    var Turop: String? = null

    @Column(name = "AllowDiscount")
    var AllowDiscount: Boolean? = null

    /**
     * This is an inner class, so creating a Response needs an existing mdlRehTur instance.
     */
    inner class Response : mdlBaseResponse<mdlRehTur>()
}
