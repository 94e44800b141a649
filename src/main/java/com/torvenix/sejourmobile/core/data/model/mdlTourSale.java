/*
 * Carries a sale result read from JSON: Tutar, TRYTutar and Kur as doubles, Doviz and BiletSeri as
 * strings, BiletNo and Error as ints, plus ErrorMsg. It does not extend Model and does no
 * validation or arithmetic. TRYTutar is not derived from Tutar and Kur here.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlTourSale {
    @Expose
    private double Tutar;
    @Expose
    private String Doviz;
    @Expose
    private double TRYTutar;
    @Expose
    private String BiletSeri;
    @Expose
    private int BiletNo;
    /**
     * As a primitive int, Error reads 0 when JSON omits it, so an absent value cannot be told
     * apart from an explicit 0.
     */
    @Expose
    private int Error;
    @Expose
    private double Kur;
    @Expose
    private String ErrorMsg;


    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }


    public String getDoviz() {
        return Doviz;
    }

    public void setDoviz(String doviz) {
        Doviz = doviz;
    }


    public double getTRYTutar() {
        return TRYTutar;
    }

    public void setTRYTutar(double TRYTutar) {
        this.TRYTutar = TRYTutar;
    }

    public String getBiletSeri() {
        return BiletSeri;
    }

    public void setBiletSeri(String biletSeri) {
        BiletSeri = biletSeri;
    }

    public int getBiletNo() {
        return BiletNo;
    }

    public void setBiletNo(int biletNo) {
        BiletNo = biletNo;
    }

    public int getError() {
        return Error;
    }

    public void setError(int error) {
        Error = error;
    }

    public double getKur() {
        return Kur;
    }

    public void setKur(double kur) {
        Kur = kur;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    /**
     * Fixes mdlBaseResponse's type argument to mdlTourSale.
     */
    public class Response extends mdlBaseResponse<mdlTourSale> {

    }
}
