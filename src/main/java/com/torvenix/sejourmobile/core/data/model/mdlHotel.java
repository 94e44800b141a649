/*
 * Stores one row as an ActiveAndroid record in table Hotel, filled by Gson for every field except
 * SatBolge. String fields start empty rather than null, so a row built locally, or from JSON
 * lacking a key, reads as an empty string until a setter stores something else.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(id = "_id", name = "Hotel")
public class mdlHotel extends Model {

    @Column(name = "Otel")
    @Expose
    private String Otel = "";

    @Column(name = "Bolge")
    @Expose
    private String Bolge = "";

    @Column(name = "Adi")
    @Expose
    private String Adi = "";

    @Column(name = "TrfBolge")
    @Expose
    private String TrfBolge = "";

    @Column(name = "Turu")
    @Expose
    private String Turu = "";

    @Column(name = "Kategori")
    @Expose
    private String Kategori = "";

    /**
     * A plain int, so a missing LogID reads as 0.
     */
    @Column(name = "LogID")
    @Expose
    private int LogID;

    @Column(name = "SatBolge")
    private String SatBolge = "";

    public String getOtel() {
        return Otel;
    }

    public void setOtel(String otel) {
        Otel = otel;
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

    public String getTrfBolge() {
        return TrfBolge;
    }

    public void setTrfBolge(String trfBolge) {
        TrfBolge = trfBolge;
    }

    public String getTuru() {
        return Turu;
    }

    public void setTuru(String turu) {
        Turu = turu;
    }

    public String getKategori() {
        return Kategori;
    }

    public void setKategori(String kategori) {
        Kategori = kategori;
    }

    public int getLogID() {
        return LogID;
    }

    public void setLogID(int logID) {
        LogID = logID;
    }

    public String getSatBolge() {
        return SatBolge;
    }

    public void setSatBolge(String satBolge) {
        SatBolge = satBolge;
    }


    /**
     * Non-static inner class binding mdlBaseResponse to this type.
     */
    public class Response extends mdlBaseResponse<mdlHotel> {

    }
}
