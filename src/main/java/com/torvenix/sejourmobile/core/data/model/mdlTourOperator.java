/*
 * Maps the ActiveAndroid table TourOperator with two exposed string columns, Kodu and Adi. Both
 * getters replace a null field with "", so reads never return null and a later save stores "".
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(id = "_id", name = "TourOperator")
public class mdlTourOperator extends Model {
    @Expose
    @Column(name = "Kodu")
    private String Kodu;
    @Expose
    @Column(name = "Adi")
    private String Adi;

    public String getKodu() {
        if (Kodu == null) {
            Kodu = "";
        }
        return Kodu;
    }

    public void setKodu(String Kodu) {
        this.Kodu = Kodu;
    }

    public String getAdi() {
        if (Adi == null) {
            Adi = "";
        }
        return Adi;
    }

    public void setAdi(String Adi) {
        this.Adi = Adi;
    }

    /**
     * Fixes mdlBaseResponse's type argument to mdlTourOperator.
     */
    public class Response extends mdlBaseResponse<mdlTourOperator> {

    }
}
