/*
 * One sales-report row as Gson reads it from a response. It holds ticket, tour, hotel and name
 * fields, three Katilan and three Cancel counts, times, an amount with its Doviz, and flags. Most
 * members are plain accessors. getBiletSeri turns a null into "" and keeps it. isCancalled and
 * getTotPax are both worked out from the same three Katilan counts, so isCancalled() is the same
 * as getTotPax() == 0.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlSaleReport {
    @Expose
    private String Satan;

    @Expose
    private String BiletSeri;
    @Expose
    private String BiletNo;
    @Expose
    private String Tur;
    @Expose
    private String Bolge;
    @Expose
    private String Tarih;
    @Expose
    private String Otel;
    @Expose
    private String OdaNo1;
    @Expose
    private String Unv;
    @Expose
    private String Adi;
    /**
     * Count fields are primitive ints, so a count missing from the JSON reads as 0.
     */
    @Expose
    private int KatilanYet;
    @Expose
    private int KatilanCoc;
    @Expose
    private int KatilanBeb;
    @Expose
    private int CancelYet;
    @Expose
    private int CancelCoc;
    @Expose
    private int CancelBeb;

    @Expose
    private String OldAlSaat;

    @Expose
    private String AlSaat;

    /**
     * Tutar is a double that goes with the currency string in Doviz; the two are only meaningful
     * together.
     */
    @Expose
    private double Tutar;

    @Expose
    private String Doviz;

    @Expose
    private String Aciklama;

    @Expose
    private String SatTarihi;

    private int RecID;

    @Expose
    private String OldSaat;

    @Expose
    private String RehberAdi;

    @Expose
    private int InfoKokPax;

    @Expose
    private String IadeBilet;

    /**
     * DenyCancel is a boxed Boolean, so it is null when the JSON omits it. Unboxing it without a
     * null check throws a NullPointerException.
     */
    @Expose
    private Boolean DenyCancel;

    public mdlSaleReport() {
    }

    public String getSatan() {
        return Satan;
    }

    public void setSatan(String satan) {
        Satan = satan;
    }

    /**
     * A null field is replaced by "" and stored, so later calls and any later serialization of
     * this object see "" instead of null.
     */
    public String getBiletSeri() {
        if (BiletSeri == null)
            BiletSeri = "";
        return BiletSeri;
    }

    public void setBiletSeri(String biletSeri) {
        BiletSeri = biletSeri;
    }

    public String getBiletNo() {
        return BiletNo;
    }

    public void setBiletNo(String biletNo) {
        BiletNo = biletNo;
    }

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

    public String getOtel() {
        return Otel;
    }

    public void setOtel(String otel) {
        Otel = otel;
    }

    public String getOdaNo1() {
        return OdaNo1;
    }

    public void setOdaNo1(String odaNo1) {
        OdaNo1 = odaNo1;
    }

    public String getUnv() {
        return Unv;
    }

    public void setUnv(String unv) {
        Unv = unv;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public int getKatilanYet() {
        return KatilanYet;
    }

    public void setKatilanYet(int katilanYet) {
        KatilanYet = katilanYet;
    }

    public int getKatilanCoc() {
        return KatilanCoc;
    }

    public void setKatilanCoc(int katilanCoc) {
        KatilanCoc = katilanCoc;
    }

    public int getKatilanBeb() {
        return KatilanBeb;
    }

    public void setKatilanBeb(int katilanBeb) {
        KatilanBeb = katilanBeb;
    }

    public int getCancelYet() {
        return CancelYet;
    }

    public void setCancelYet(int cancelYet) {
        CancelYet = cancelYet;
    }

    public int getCancelCoc() {
        return CancelCoc;
    }

    public void setCancelCoc(int cancelCoc) {
        CancelCoc = cancelCoc;
    }

    public int getCancelBeb() {
        return CancelBeb;
    }

    public void setCancelBeb(int cancelBeb) {
        CancelBeb = cancelBeb;
    }

    public String getOldAlSaat() {
        return OldAlSaat;
    }

    public void setOldAlSaat(String oldAlSaat) {
        this.OldAlSaat = oldAlSaat;
    }


    public String getAlSaat() {
        return AlSaat;
    }

    public void setAlSaat(String alSaat) {
        this.AlSaat = alSaat;
    }

    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        this.Tutar = tutar;
    }

    public String getDoviz() {
        return Doviz;
    }

    public void setDoviz(String doviz) {
        this.Doviz = doviz;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        this.Aciklama = aciklama;
    }

    public String getSatTarihi() {
        return SatTarihi;
    }

    public void setSatTarihi(String satTarihi) {
        this.SatTarihi = satTarihi;
    }

    /**
     * True when KatilanBeb, KatilanCoc and KatilanYet add up to 0; the Cancel counts are not
     * looked at. For example, counts 0, 0, 0 give true, while KatilanYet 2 gives false.
     */
    public boolean isCancalled() {
        return getKatilanBeb() + getKatilanCoc() + getKatilanYet() == 0;
    }

    public int getRecID() {
        return RecID;
    }

    public void setRecID(int recID) {
        this.RecID = recID;
    }

    public String getOldSaat() {
        return OldSaat;
    }

    public void setOldSaat(String oldSaat) {
        this.OldSaat = oldSaat;
    }

    public String getRehberAdi() {
        return RehberAdi;
    }

    public void setRehberAdi(String rehberAdi) {
        RehberAdi = rehberAdi;
    }


    public int getInfoKokPax() {
        return InfoKokPax;
    }

    public void setInfoKokPax(int infoKokPax) {
        InfoKokPax = infoKokPax;
    }

    /**
     * Adds the same three counts that isCancalled tests, so 2 Yet, 1 Coc and 0 Beb give 3.
     */
    public int getTotPax() {
        return getKatilanYet() + getKatilanCoc() + getKatilanBeb();
    }

    public String getIadeBilet() {
        return IadeBilet;
    }

    public void setIadeBilet(String iadeBilet) {
        IadeBilet = iadeBilet;
    }

    public Boolean getDenyCancel() {
        return DenyCancel;
    }

    public void setDenyCancel(Boolean denyCancel) {
        DenyCancel = denyCancel;
    }

    /**
     * A non-static inner class that binds mdlBaseResponse to this row type. Creating one with new
     * needs an enclosing mdlSaleReport instance.
     */
    public class Response extends mdlBaseResponse<mdlSaleReport> {
    }
}
