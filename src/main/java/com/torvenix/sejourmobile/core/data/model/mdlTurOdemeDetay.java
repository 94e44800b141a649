/*
 * A mutable holder made of String, int and double fields with matching getters and setters. Fields
 * with initializers start at "" for Aciklama and CCRefNo, "N" for Odendi and 0 for TurSira.
 * ticketId defaults to 0 and Tutar to 0.0. No method derives one field from another.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlTurOdemeDetay {

    /**
     * Odendi starts as "N", so a fresh object reads "N" until setOdendi is called.
     */
    private String Aciklama = "",
                   Odendi = "N";

    /**
     * Tur, Bolge, Tarih, Doviz and OdemeTipi start null.
     */
    private String Tur,
                   Bolge,
                   Tarih,
                   Doviz,
                   OdemeTipi;

    /**
     * Starts as "". Public because Kotlin code writes it by this name (Kotlin names the getter's
     * property ccRefNo).
     */
    public String CCRefNo = "";

    /**
     * TurSira is set to 0 explicitly; ticketId has no initializer, so it takes the int default,
     * which is also 0.
     */
    private int TurSira = 0,
                ticketId;

    /**
     * Tutar is stored as a double exactly as given, with no rounding or currency check against
     * Doviz.
     */
    private double Tutar;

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

    public int getTurSira() {
        return TurSira;
    }

    public void setTurSira(int turSira) {
        TurSira = turSira;
    }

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

    public String getOdemeTipi() {
        return OdemeTipi;
    }

    public void setOdemeTipi(String odemeTipi) {
        OdemeTipi = odemeTipi;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getOdendi() {
        return Odendi;
    }

    public void setOdendi(String odendi) {
        Odendi = odendi;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getCCRefNo() {
        return CCRefNo;
    }

    /**
     * This writes the same public field that callers can also set directly, so both ways of
     * writing it stay in step.
     */
    public void setCCRefNo(String CCRefNo) {
        this.CCRefNo = CCRefNo;
    }
}
