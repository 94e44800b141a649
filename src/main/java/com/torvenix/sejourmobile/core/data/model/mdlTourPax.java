/*
 * Gson data object that does not extend Model, so it is never stored in a table. Pax is an int
 * here, while mdlTourDetail keeps Pax as a String that defaults to "0".
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

import java.util.Date;

public class mdlTourPax {
    @Expose
    private String Tur;
    @Expose
    private String Bolge;
    @Expose
    private Date Tarih;
    @Expose
    private int Pax;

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

    public Date getTarih() {
        return Tarih;
    }

    public void setTarih(Date tarih) {
        Tarih = tarih;
    }

    public int getPax() {
        return Pax;
    }

    public void setPax(int pax) {
        Pax = pax;
    }

    public class Response extends mdlBaseResponse<mdlTourPax> {

    }
}
