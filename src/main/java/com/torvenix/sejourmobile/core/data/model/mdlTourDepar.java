/*
 * Holds one row of the ActiveAndroid table TourDepar: six string columns behind plain accessors
 * with no null handling, so unset columns come back as null. The nested Response binds
 * mdlBaseResponse to this class.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(id = "_id", name = "TourDepar")
public class mdlTourDepar extends Model {

    @Column(name = "Tur")
    private String Tur;

    @Column(name = "Otel")
    private String Otel;

    /**
     * DepSaat is kept as a String, so no time parsing or format check happens in this class.
     */
    @Column(name = "DepSaat")
    private String DepSaat;

    @Column(name = "Bolge")
    private String Bolge;

    @Column(name = "BulYer")
    private String BulYer;

    @Column(name = "BulYerAdi")
    private String BulYerAdi;


    public String getTur() {
        return Tur;
    }

    public void setTur(String tur) {
        Tur = tur;
    }

    public String getOtel() {
        return Otel;
    }

    public void setOtel(String otel) {
        Otel = otel;
    }

    public String getDepSaat() {
        return DepSaat;
    }

    public void setDepSaat(String depSaat) {
        DepSaat = depSaat;
    }

    public String getBolge() {
        return Bolge;
    }

    public void setBolge(String bolge) {
        Bolge = bolge;
    }

    public String getBulYer() {
        return BulYer;
    }

    public void setBulYer(String bulYer) {
        BulYer = bulYer;
    }

    public String getBulYerAdi() {
        return BulYerAdi;
    }

    public void setBulYerAdi(String bulYerAdi) {
        BulYerAdi = bulYerAdi;
    }

    /**
     * An empty inner class that only fixes mdlBaseResponse's type argument to mdlTourDepar.
     * Because it is non-static, direct construction needs an enclosing instance.
     */
    public class Response extends mdlBaseResponse<mdlTourDepar>
    {

    }
}
