/*
 * An ActiveAndroid Model for the User table that Gson also reads and writes through its @Expose
 * fields. Fields with @Column are stored in the table. Error, MarketISActive and DownloadLink have
 * @Expose but no @Column, so they are serialized but never persisted. The getters for Kodu, Adi,
 * PosSifre, MusNo and AppKey replace a null field with "", and getMobTurAcabilsin replaces a null
 * with "N". Each writes that replacement back into the field, so the change stays on the object
 * afterwards.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(id = "_id", name = "User")
public class mdlUser extends Model {

    /**
     * notNull = true declares this column NOT NULL. Kodu must therefore be set before the row is
     * saved.
     */
    @Column (name = "Kodu", notNull = true)
    @Expose
    private String Kodu;

    @Column (name = "Adi")
    @Expose
    private String Adi;

    @Column (name = "AppKey")
    @Expose
    private String AppKey;

    @Column (name = "PosSifre")
    @Expose
    private String PosSifre;

    @Column (name = "Mob_CustomerArrival")
    @Expose
    private int Mob_CustomerArrival;

    @Column (name = "MobTurAcabilsin")
    @Expose
    private String MobTurAcabilsin;

    @Column (name = "TourMobile")
    @Expose
    private int TourMobile;

    @Column (name = "SejourQR")
    @Expose
    private int SejourQR;

    @Column (name = "LogID")
    @Expose
    private int LogID;

    @Expose
    private int Error;

    @Expose
    private int MarketISActive;

    @Expose
    private String DownloadLink;

    @Column (name = "MusNo")
    @Expose
    private String MusNo;

    /**
     * On the first call with a null field, the method stores "N" and returns it. Later calls
     * return "N" unless a setter stores something else.
     */
    public String getMobTurAcabilsin() {

        if (MobTurAcabilsin == null)
            MobTurAcabilsin = "N";

        return MobTurAcabilsin;
    }

    public void setMobTurAcabilsin(String mobTurAcabilsin) {
        MobTurAcabilsin = mobTurAcabilsin;
    }

    /**
     * Like getMobTurAcabilsin, this turns a null Kodu into "" and keeps it. For example, after
     * setKodu(null), getKodu() returns "" and the field now holds "".
     */
    public String getKodu() {

        if (Kodu == null)
            Kodu = "";

        return Kodu;
    }

    public void setKodu(String kodu) {
        Kodu = kodu;
    }

    public String getAdi() {

        if (Adi == null)
            Adi = "";

        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getPosSifre() {

        if (PosSifre == null)
            PosSifre = "";

        return PosSifre;
    }

    public void setPosSifre(String posSifre) {
        PosSifre = posSifre;
    }

    public int getMob_CustomerArrival() {
        return Mob_CustomerArrival;
    }

    public void setMob_CustomerArrival(int mob_CustomerArrival) {
        Mob_CustomerArrival = mob_CustomerArrival;
    }

    public int getTourMobile() {
        return TourMobile;
    }

    public void setTourMobile(int tourMobile) {
        TourMobile = tourMobile;
    }

    public int getSejourQR() {
        return SejourQR;
    }

    public void setSejourQR(int sejourQR) {
        SejourQR = sejourQR;
    }

    public int getLogID() {
        return LogID;
    }

    public void setLogID(int logID) {
        LogID = logID;
    }

    public int getError() {
        return Error;
    }

    public void setError(int error) {
        Error = error;
    }

    public int getMarketISActive() {
        return MarketISActive;
    }

    public void setMarketISActive(int marketISActive) {
        MarketISActive = marketISActive;
    }

    /**
     * Unlike the String getters that fall back to "", this one returns DownloadLink as it is, so
     * it can return null.
     */
    public String getDownloadLink() {
        return DownloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        DownloadLink = downloadLink;
    }

    public String getMusNo() {

        if (MusNo == null)
            MusNo = "";

        return MusNo;
    }

    public void setMusNo(String musNo) {
        MusNo = musNo;
    }

    public String getAppKey() {

        if (AppKey == null)
            AppKey = "";

        return AppKey;
    }

    public void setAppKey(String appKey) {
        AppKey = appKey;
    }

    /**
     * Response is a non-static inner class, so each instance is tied to an enclosing mdlUser. It
     * adds nothing to mdlBaseResponse beyond fixing the type argument to mdlUser.
     */
    public class Response extends mdlBaseResponse<mdlUser> { }
}
