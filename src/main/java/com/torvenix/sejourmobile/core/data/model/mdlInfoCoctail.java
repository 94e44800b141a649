/*
 * Stores one row as an ActiveAndroid record in table InfoCoctail. Every field except isHeader is
 * both a column and exposed to Gson, so a row read from JSON can be saved and reloaded whole. The
 * accessors only read and write fields; strings have no defaults and stay null when missing, and
 * ints read as 0.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(id = "_id", name = "InfoCoctail")
public class mdlInfoCoctail extends Model {

    @Expose
    @Column(name = "Tarih")
    private String Tarih;

    @Expose
    @Column(name = "Saat")
    private String Saat;

    @Expose
    @Column(name = "Yer")
    private String Yer;

    @Expose
    @Column(name = "Turop")
    private String Turop;

    @Expose
    @Column(name = "Voucher")
    private String Voucher;

    @Expose
    @Column(name = "Sira")
    private int Sira;

    @Expose
    @Column(name = "Unvan")
    private String Unvan;

    @Expose
    @Column(name = "Adi")
    private String Adi;

    /**
     * Yasi is a String here, while mdlInHouseCustomer keeps it as a boxed Integer, so a value
     * moved between the two needs conversion.
     */
    @Expose
    @Column(name = "Yasi")
    private String Yasi;

    @Expose
    @Column(name = "Milliyet")
    private String Milliyet;

    /**
     * MusNo, RezSira, InfKokRecNo and InfKokRehNo are plain ints, so JSON without them leaves 0,
     * which cannot be told from a real zero.
     */
    @Expose
    @Column(name = "MusNo")
    private int MusNo;

    /**
     * Kept as a String rather than a boolean.
     */
    @Expose
    @Column(name = "InfKokOk")
    private String InfKokOk;

    @Expose
    @Column(name = "RezSira")
    private int RezSira;

    @Expose
    @Column(name = "InfKokRecNo")
    private int InfKokRecNo;

    @Expose
    @Column(name = "InfKokRehNo")
    private int InfKokRehNo;

    /**
     * Unlike OtelAdi in mdlInHouseCustomer, this one is saved and read from JSON.
     */
    @Column(name = "OtelAdi")
    @Expose
    private String OtelAdi;

    public Boolean isHeader = false;

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public String getSaat() {
        return Saat;
    }

    public void setSaat(String saat) {
        Saat = saat;
    }

    public String getYer() {
        return Yer;
    }

    public void setYer(String yer) {
        Yer = yer;
    }

    public String getTurop() {
        return Turop;
    }

    public void setTurop(String turop) {
        Turop = turop;
    }

    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }

    public int getSira() {
        return Sira;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public String getUnvan() {
        return Unvan;
    }

    public void setUnvan(String unvan) {
        Unvan = unvan;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getYasi() {
        return Yasi;
    }

    public void setYasi(String yasi) {
        Yasi = yasi;
    }

    public String getMilliyet() {
        return Milliyet;
    }

    public void setMilliyet(String milliyet) {
        Milliyet = milliyet;
    }

    /**
     * Non-static inner class binding mdlBaseResponse to this type; each instance needs an
     * enclosing mdlInfoCoctail.
     */
    public class Response extends mdlBaseResponse<mdlInfoCoctail> {

    }

    public int getMusNo() {
        return MusNo;
    }

    public void setMusNo(int musNo) {
        MusNo = musNo;
    }

    public int getRezSira() {
        return RezSira;
    }

    public void setRezSira(int rezSira) {
        RezSira = rezSira;
    }

    public int getInfKokRehNo() {
        return InfKokRehNo;
    }

    public void setInfKokRehNo(int infKokRehNo) {
        InfKokRehNo = infKokRehNo;
    }

    public String getInfKokOk() {
        return InfKokOk;
    }

    public void setInfKokOk(String infKokOk) {
        InfKokOk = infKokOk;
    }

    public int getInfKokRecNo() {
        return InfKokRecNo;
    }

    public void setInfKokRecNo(int infKokRecNo) {
        InfKokRecNo = infKokRecNo;
    }

    public String getOtelAdi() {
        return OtelAdi;
    }

    public void setOtelAdi(String otelAdi) {
        OtelAdi = otelAdi;
    }
}
