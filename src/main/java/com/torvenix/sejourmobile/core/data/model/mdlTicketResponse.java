/*
 * Holds the result of a ticket call: a total (Tutar), a currency (Doviz), a rate (Kur), a TRY
 * total, the issued series and number, and an error code with its message. All fields except
 * ReasonCode carry @Expose, so a Gson instance limited to exposed fields never fills ReasonCode,
 * which stays 0 unless setReasonCode is called. The inner Response class binds mdlBaseResponse to
 * this type.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlTicketResponse {

    @Expose
    private double Tutar;
    @Expose
    private String Doviz;
    @Expose
    private String BiletSeri;
    /**
     * An int here, while mdlTicketSimple keeps BiletNo as a String.
     */
    @Expose
    private int BiletNo;
    @Expose
    private int Error;
    @Expose
    private double Kur;
    /**
     * Not exposed, so it is set only through setReasonCode, never from JSON under an expose-only
     * Gson.
     */
    private int ReasonCode;

    @Expose
    private double TRYTutar;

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

    public void setTRYTutar(double TryTutar) {
        this.TRYTutar = TryTutar;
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

    public int getReasonCode() {
        return ReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        ReasonCode = reasonCode;
    }

    public class Response extends mdlBaseResponse<mdlTicketResponse> {

    }

}
