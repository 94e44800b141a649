/*
 * Carries one row of the Table3 list in mdlFacility, read by Gson: the strings TurKodu, BasTarih,
 * BitTarih, Turop, Bolge, Otel, TurPaket, OtlKtg and Doviz, four ints, four boxed Double values
 * and a primitive double Fiyat. The accessors only read and write fields. Gson builds the object
 * through its no-argument constructor, so the zero defaults below survive for any numeric key the
 * JSON omits.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.annotation.Column;
import com.google.gson.annotations.Expose;

public class mdlFacilityPriceListItem {

    /**
     * The string fields have no default, so any that the JSON omits stay null.
     */
    @Expose
    @Column(name = "TurKodu")
    private String TurKodu;

    @Expose
    @Column(name = "BasTarih")
    private String BasTarih;

    @Expose
    @Column(name = "BitTarih")
    private String BitTarih;

    @Expose
    @Column(name = "Turop")
    private String Turop;

    @Expose
    @Column(name = "Bolge")
    private String Bolge;

    /**
     * Starts at 0, as do SCocYas2, SBebYas1 and SBebYas2; a JSON null cannot clear a primitive, so
     * these keep the default in that case.
     */
    @Expose
    @Column(name = "SCocYas1")
    private int SCocYas1     = 0;

    @Expose
    @Column(name = "SCocYas2")
    private int SCocYas2     = 0;

    @Expose
    @Column(name = "SBebYas1")
    private int SBebYas1     = 0;

    @Expose
    @Column(name = "SBebYas2")
    private int SBebYas2     = 0;

    /**
     * A boxed Double starting at 0.0, as are SCocRakam, SBebYuzde and SBebRakam; an explicit JSON
     * null or a null setter argument replaces it with null, and unboxing that null throws
     * NullPointerException.
     */
    @Expose
    @Column(name = "SCocYuzde")
    private Double SCocYuzde = new Double(0.0);

    @Expose
    @Column(name = "SCocRakam")
    private Double SCocRakam = new Double(0.0);

    @Expose
    @Column(name = "SBebYuzde")
    private Double SBebYuzde = new Double(0.0);

    @Expose
    @Column(name = "SBebRakam")
    private Double SBebRakam = new Double(0.0);

    /**
     * A primitive double, so the boxed zero is unboxed when the object is built and this field can
     * never hold null, unlike the four Double fields above.
     */
    @Expose
    @Column(name = "Fiyat")
    private double Fiyat = new Double(0.0);

    @Expose
    @Column(name = "Otel")
    private String Otel;

    @Expose
    @Column(name = "TurPaket")
    private String TurPaket;

    @Expose
    @Column(name = "OtlKtg")
    private String OtlKtg;

    /**
     * This Doviz is exposed, unlike the field of the same name in mdlFacilityPrice.
     */
    @Expose
    @Column(name = "Doviz")
    private String Doviz;

    public String getTurKodu() {
        return TurKodu;
    }

    public void setTurKodu(String turKodu) {
        TurKodu = turKodu;
    }

    public String getBasTarih() {
        return BasTarih;
    }

    public void setBasTarih(String basTarih) {
        BasTarih = basTarih;
    }

    public String getBitTarih() {
        return BitTarih;
    }

    public void setBitTarih(String bitTarih) {
        BitTarih = bitTarih;
    }

    public String getTurop() {
        return Turop;
    }

    public void setTurop(String turop) {
        Turop = turop;
    }

    public String getBolge() {
        return Bolge;
    }

    public void setBolge(String bolge) {
        Bolge = bolge;
    }

    public double getFiyat() {
        return Fiyat;
    }

    public void setFiyat(double fiyat) {
        Fiyat = fiyat;
    }

    public int getSCocYas1() {
        return SCocYas1;
    }

    public void setSCocYas1(int SCocYas1) {
        this.SCocYas1 = SCocYas1;
    }

    public int getSCocYas2() {
        return SCocYas2;
    }

    public void setSCocYas2(int SCocYas2) {
        this.SCocYas2 = SCocYas2;
    }

    /**
     * Returns the boxed value, which may be null as noted on the field.
     */
    public Double getSCocYuzde() {
        return SCocYuzde;
    }

    public void setSCocYuzde(Double SCocYuzde) {
        this.SCocYuzde = SCocYuzde;
    }

    public Double getSCocRakam() {
        return SCocRakam;
    }

    public void setSCocRakam(Double SCocRakam) {
        this.SCocRakam = SCocRakam;
    }

    public int getSBebYas1() {
        return SBebYas1;
    }

    public void setSBebYas1(int SBebYas1) {
        this.SBebYas1 = SBebYas1;
    }

    public int getSBebYas2() {
        return SBebYas2;
    }

    public void setSBebYas2(int SBebYas2) {
        this.SBebYas2 = SBebYas2;
    }

    public Double getSBebYuzde() {
        return SBebYuzde;
    }

    public void setSBebYuzde(Double SBebYuzde) {
        this.SBebYuzde = SBebYuzde;
    }

    public Double getSBebRakam() {
        return SBebRakam;
    }

    public void setSBebRakam(Double SBebRakam) {
        this.SBebRakam = SBebRakam;
    }

    public String getOtel() {
        return Otel;
    }

    public void setOtel(String otel) {
        Otel = otel;
    }

    public String getTurPaket() {
        return TurPaket;
    }

    public void setTurPaket(String turPaket) {
        TurPaket = turPaket;
    }

    public String getOtlKtg() {
        return OtlKtg;
    }

    public void setOtlKtg(String otlKtg) {
        OtlKtg = otlKtg;
    }

    public String getDoviz() {
        return Doviz;
    }

    public void setDoviz(String doviz) {
        Doviz = doviz;
    }

}
