/*
 * Holds one row of the Table list in mdlFacility: a double Tutar and a string Doviz, where
 * getDoviz turns null into an empty string and keeps it.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlFacilityPrice {

    @Expose
    private double Tutar;
    private String Doviz;

    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }

    public String getDoviz() {
        if (Doviz == null) {
            Doviz = "";
        }
        return Doviz;
    }

    public void setDoviz(String doviz) {
        Doviz = doviz;
    }

}
