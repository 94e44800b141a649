/*
 * Holds one tour customer's record number, tour, region, date, order fields, age and identity data
 * as a plain object, with no annotations or base class. Getters return fields unchanged and
 * setters store values as given. Yas is a boxed Integer read through an int getter, so it must be
 * set before getYas is called.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlTourCustomer {

    private int RecNo;
    private String Tur;
    private String Bolge;
    private String Tarih;
    private int Sira;
    /**
     * Boxed, so it can be null, unlike the other numeric fields, which default to 0.
     */
    private Integer Yas;
    private String PasaportNo;
    private String KimlikNo;
    private String Milliyet;
    private int YasSira;

    public String getTur() {
        return Tur;
    }

    public void setTur(String tur) {
        Tur = tur;
    }

    public String getBolge() {
        return Bolge;
    }

    public void setBolge(String bolge) {
        Bolge = bolge;
    }

    public String getTarih() {
        return Tarih;
    }

    public void setTarih(String tarih) {
        Tarih = tarih;
    }

    public int getSira() {
        return Sira;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public int getRecNo() {
        return RecNo;
    }

    public void setRecNo(int recNo) {
        RecNo = recNo;
    }

    /**
     * Unboxes Yas to int, so a null Yas throws NullPointerException here; for example, setYas(12)
     * followed by getYas() returns 12.
     */
    public int getYas() {
        return Yas;
    }

    public void setYas(Integer yas) {
        Yas = yas;
    }

    public int getYasSira() {
        return YasSira;
    }

    public void setYasSira(int yasSira) {
        this.YasSira = yasSira;
    }

    public String getPasaportNo() {
        return PasaportNo;
    }

    public void setPasaportNo(String pasaportNo) {
        this.PasaportNo = pasaportNo;
    }

    public String getKimlikNo() {
        return KimlikNo;
    }

    public void setKimlikNo(String kimlikNo) {
        this.KimlikNo = kimlikNo;
    }

    public String getMilliyet() {
        return Milliyet;
    }

    public void setMilliyet(String milliyet) {
        this.Milliyet = milliyet;
    }
}
