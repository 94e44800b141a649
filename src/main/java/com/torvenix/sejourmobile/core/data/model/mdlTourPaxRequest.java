/*
 * Adds Tur, Bolge and Tarih on top of mdlBaseRequest, with plain accessors.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlTourPaxRequest extends mdlBaseRequest {
    private String Tur;
    private String Bolge;
    /**
     * Tarih is a String here, whereas mdlTourPax holds a Date, so the caller chooses the text
     * format that is sent.
     */
    private String Tarih;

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
}
