/*
 * A mutable holder with eight String fields, two int fields, an Integer and a Boolean. The
 * constructor sets every String to "", so the String getters never return null unless a setter is
 * later passed null. The int fields default to 0. YASI starts null and newPassport starts false.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlTurKisiDetay {

    /**
     * Each String field is set through its setter, so all eight start as "" instead of null.
     */
    public mdlTurKisiDetay() {
        setTur("");
        setBolge("");
        setTARIH("");
        setUnvan("");
        setADI("");
        setMilliyet("");
        setKimlikNo("");
        setPasaportNo("");
    }

    private String Tur,
                   Bolge,
                   TARIH,
                   Unvan,
                   ADI,
                   Milliyet,
                   KimlikNo,
                   PasaportNo;

    private int TurKISISIRA,
                SIRA;

    /**
     * YASI is a boxed Integer with no initializer, so it stays null until setYASI is called.
     * Unboxing getYASI() into an int before then throws a NullPointerException.
     */
    private Integer YASI;

    /**
     * The field starts false, but it is a Boolean, so setNewPassport(null) is accepted and
     * getNewPassport then returns null.
     */
    private Boolean newPassport = false;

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

    public String getTARIH() {
        return TARIH;
    }

    public void setTARIH(String TARIH) {
        this.TARIH = TARIH;
    }

    public int getTurKISISIRA() {
        return TurKISISIRA;
    }

    public void setTurKISISIRA(int turKISISIRA) {
        TurKISISIRA = turKISISIRA;
    }

    public int getSIRA() {
        return SIRA;
    }

    /**
     * "this." is needed because the parameter has the same name as the field. The same applies to
     * setTARIH, setADI and setYASI.
     */
    public void setSIRA(int SIRA) {
        this.SIRA = SIRA;
    }

    public String getUnvan() {
        return Unvan;
    }

    public void setUnvan(String unvan) {
        Unvan = unvan;
    }

    public String getADI() {
        return ADI;
    }

    public void setADI(String ADI) {
        this.ADI = ADI;
    }

    public Integer getYASI() {
        return YASI;
    }

    public void setYASI(Integer YASI) {
        this.YASI = YASI;
    }

    public String getMilliyet() {
        return Milliyet;
    }

    public void setMilliyet(String milliyet) {
        Milliyet = milliyet;
    }

    public String getPasaportNo() {
        return PasaportNo;
    }

    public void setPasaportNo(String pasaportNo) {
        PasaportNo = pasaportNo;
    }

    public String getKimlikNo() {
        return KimlikNo;
    }

    public void setKimlikNo(String kimlikNo) {
        KimlikNo = kimlikNo;
    }

    public Boolean getNewPassport() {
        return newPassport;
    }

    public void setNewPassport(Boolean newPassport) {
        this.newPassport = newPassport;
    }
}
