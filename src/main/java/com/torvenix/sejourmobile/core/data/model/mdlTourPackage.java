/*
 * Maps rows of the ActiveAndroid table TourPackage with three exposed string columns. Every getter
 * turns a null field into "" in place, so reads never yield null and a later save writes empty
 * strings.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(id = "_id", name = "TourPackage")
public class mdlTourPackage extends Model {
    @Expose
    @Column(name = "Kodu", index = true)
    private String Kodu;
    @Expose
    @Column(name = "Tanimi")
    private String Tanimi;
    @Expose
    @Column(name = "Tur")
    private String Tur;

    public String getKodu() {
        if (Kodu == null) {
            Kodu = "";
        }
        return Kodu;
    }

    public void setKodu(String Kodu) {
        this.Kodu = Kodu;
    }

    public String getTanimi() {
        if (Tanimi == null) {
            Tanimi = "";
        }
        return Tanimi;
    }

    public void setTanimi(String Tanimi) {
        this.Tanimi = Tanimi;
    }

    public String getTur() {
        if (Tur == null) {
            Tur = "";
        }
        return Tur;
    }

    public void setTur(String Tur) {
        this.Tur = Tur;
    }

    public class Response extends mdlBaseResponse<mdlTourPackage> {

    }
}
