/*
 * Maps a tour definition to the ActiveAndroid table TourDef and to Gson JSON, with getters that
 * smooth over missing values. Kodu and Adi are replaced in the field by an empty string on first
 * read. MobAllowChangePickupTime falls back to "N" and AllowFree to "" without changing the stored
 * field. The other getters return the raw value. The nested Response binds mdlBaseResponse to this
 * type.
 */
package com.torvenix.sejourmobile.core.data.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * The id attribute makes ActiveAndroid use _id as the primary key column, so Kodu and LogID stay
 * ordinary columns.
 */
@Table(id = "_id", name = "TourDef")
public class mdlTourDef extends Model implements Serializable {
    @Expose
    @Column(name = "Kodu")
    private String Kodu;
    @Expose
    @Column(name = "Adi")
    private String Adi;
    @Expose
    @Column(name = "LogID")
    private int LogID;

    @Expose
    @Column(name = "Bolge")
    private String Bolge;

    @Expose
    @Column(name = "TrfBolge")
    private String TrfBolge;

    @Expose
    @Column(name = "Turu")
    private String Turu;

    @Expose
    @Column(name = "Kategori")
    private String Kategori;

    /**
     * Starts as "", so a new object reads as "N" through its getter. JSON or the setter can still
     * replace it with null, which the getter treats the same way.
     */
    @Expose
    @Column(name="MobAllowChangePickupTime")
    private String MobAllowChangePickupTime="";

    @Expose
    @Column(name="AllowFree")
    private String AllowFree;

    private String ImagePath;

    public String getKodu() {
        // Replaces null in the field itself, so after one read a later save() writes "" instead of
        // NULL.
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

    public int getLogID() {
        return LogID;
    }

    public void setLogID(int LogID) {
        this.LogID = LogID;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        this.ImagePath = imagePath;
    }

    public String getMobAllowChangePickupTime() {
        // TextUtils.isEmpty covers both null and "": a value of null or "" yields "N", while "Y"
        // is returned as is. The field is left unchanged.
        if(TextUtils.isEmpty(MobAllowChangePickupTime)){
            return "N";
        }else
            return MobAllowChangePickupTime;
    }

    public void setMobAllowChangePickupTime(String mobAllowChangePickupTime) {
        this.MobAllowChangePickupTime = mobAllowChangePickupTime;
    }

    public String getBolge() {
        return Bolge;
    }

    public void setBolge(String bolge) {
        Bolge = bolge;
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

    public String getAllowFree() {
        // Unlike getKodu, null is mapped to "" only in the returned value, so the field stays null
        // and saves as NULL.
        if(TextUtils.isEmpty(AllowFree)){
            return "";
        }else
            return AllowFree;
    }

    public void setAllowFree(String allowFree) {
        AllowFree = allowFree;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing mdlTourDef instance.
     * It fixes the generic argument of mdlBaseResponse to this type.
     */
    public class Response extends mdlBaseResponse<mdlTourDef> {

    }
}
