/*
 * Maps rows of the ActiveAndroid table TourDetail and their JSON form. Tur is a NOT NULL column.
 * TurAdi lives only in memory, and MaxPax is stored but not exposed to Gson. Tur, TurAdi and Pax
 * getters write a default into the field when it is null.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.Date;

@Table(id = "_id", name = "TourDetail")
public class mdlTourDetail extends Model {

    /**
     * The column is declared NOT NULL, so Tur must hold a value when the row is saved. Calling
     * getTur beforehand turns a null into "", which satisfies that.
     */
    @Expose
    @Column(name = "Tur", notNull = true)
    private String Tur;
    /**
     * Has no annotations, so it is neither a table column nor exposed to Gson. getTurAdi still
     * yields "" when it is unset.
     */
    private String TurAdi;
    @Expose
    @Column(name = "Bolge")
    private String Bolge;
    @Expose
    @Column(name = "Adi")
    private String Adi;
    @Expose
    @Column(name = "Tarih")
    private Date Tarih;
    @Expose
    @Column(name = "Pax")
    private String Pax;

    @Column(name = "MaxPax")
    private int MaxPax;

    public String getTur() {
        if (Tur == null) {
            Tur = "";
        }
        return Tur;
    }

    public void setTur(String tur) {
        Tur = tur;
    }

    public String getTurAdi() {
        if (TurAdi == null) {
            TurAdi = "";
        }
        return TurAdi;
    }

    public void setTurAdi(String TurAdi) {
        this.TurAdi = TurAdi;
    }

    public String getBolge() {
        return Bolge;
    }

    public void setBolge(String bolge) {
        Bolge = bolge;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public Date getTarih() {
        return Tarih;
    }

    public void setTarih(Date tarih) {
        Tarih = tarih;
    }

    public String getPax() {
        // Null becomes "0" in the field, so Pax never reads as null, and a later save writes "0".
        if (Pax == null) {
            Pax = "0";
        }
        return Pax;
    }

    public void setPax(String pax) {
        Pax = pax;
    }

    public int getMaxPax() {
        return MaxPax;
    }

    public void setMaxPax(int MaxPax) {
        this.MaxPax = MaxPax;
    }

    public class Response extends mdlBaseResponse<mdlTourDetail> {

    }
}
