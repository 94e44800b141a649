/*
 * A mutable record built only of private fields and their getters and setters. It holds 34 String
 * fields, 10 int fields and 5 double fields, plus incYet, incCoc and incBeb, which add one to a
 * count in place. The class holds no shared state and has no required call order. It never derives
 * one field from another: every value is exactly what a setter, an increment or a field
 * initializer left there.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlTurKisi {

    /**
     * Every String in this group starts as "", so on a fresh object each of their getters returns
     * "" rather than null. A setter that is passed null stores it, and the getter then returns
     * null.
     */
    private String Unv = "",
                   Adi = "",
                   Voucher = "",
                   OdaNo1 = "",
                   BulYeri = "",
                   AlSaat = "",
                   SatTarihi = "",
                   UserId = "",
                   Tur = "",
                   Bolge = "",
                   Tarih = "",
                   Otel = "",
                   Turop = "",
                   Satan = "",
                   BiletSeri = "",
                   BiletNo = "",
                   Doviz = "",
                   KurDate = "",
                   Aciklama = "",
                   CrtUser = "",
                   CrtDate = "",
                   Crt_User = "",
                   Crt_Date = "",
                   Mobile = "",
                   WebKayit = "",
                   Odendi = "",
                   TurPaket = "",
                   TurTrfTuru = "",
                   OdemeTipi = "",
                   SatBolge = "",
                   CCRefNo = "",
                   BiletFree = "",
                   Geldi = "",
                   SaleRequest = "";

    /**
     * These ints default to 0. Yet, Coc and Beb can be raised either by their setters or by the
     * increment methods below.
     */
    private int Sira,
                Preview,
                RecID,
                Yet,
                Coc,
                Beb,
                KatilanYet,
                KatilanCoc,
                KatilanBeb,
                BankNo;

    /**
     * OzelFiyat and KurTipi have no initializer, unlike the String fields above. So getOzelFiyat
     * and getKurTipi return null on a fresh object.
     */
    private String OzelFiyat,
                   KurTipi;

    /**
     * The doubles default to 0.0 and are stored as given, with no rounding. No method links them:
     * after setTutar(100) and setIndTut(10), getNetTutar still returns 0.0 until setNetTutar is
     * called.
     */
    private double Tutar,
                   IndTut,
                   IndTutYuzde,
                   NetTutar,
                   NonCommissionAmount;

    public String getUnv() {
        return Unv;
    }

    /**
     * Stores the argument as is, null included. The other String setters in this class behave the
     * same way.
     */
    public void setUnv(String unv) {
        Unv = unv;
    }

    public String getAdi() {
        return Adi;
    }

    public void setAdi(String adi) {
        Adi = adi;
    }

    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
    }

    public String getOdaNo1() {
        return OdaNo1;
    }

    public void setOdaNo1(String odaNo1) {
        OdaNo1 = odaNo1;
    }

    public String getBulYeri() {
        return BulYeri;
    }

    public void setBulYeri(String bulYeri) {
        BulYeri = bulYeri;
    }

    public String getAlSaat() {
        return AlSaat;
    }

    public void setAlSaat(String alSaat) {
        AlSaat = alSaat;
    }

    public String getSatTarihi() {
        return SatTarihi;
    }

    public void setSatTarihi(String satTarihi) {
        SatTarihi = satTarihi;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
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

    public String getTurop() {
        return Turop;
    }

    public void setTurop(String turop) {
        Turop = turop;
    }

    public String getSatan() {
        return Satan;
    }

    public void setSatan(String satan) {
        Satan = satan;
    }

    public String getBiletSeri() {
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

    public String getDoviz() {
        return Doviz;
    }

    public void setDoviz(String doviz) {
        Doviz = doviz;
    }

    public String getKurDate() {
        return KurDate;
    }

    public void setKurDate(String kurDate) {
        KurDate = kurDate;
    }

    public String getAciklama() {
        return Aciklama;
    }

    public void setAciklama(String aciklama) {
        Aciklama = aciklama;
    }

    public String getCrtUser() {
        return CrtUser;
    }

    public void setCrtUser(String crtUser) {
        CrtUser = crtUser;
    }

    public String getCrtDate() {
        return CrtDate;
    }

    public void setCrtDate(String crtDate) {
        CrtDate = crtDate;
    }

    /**
     * Crt_User is a separate field from CrtUser, and each has its own accessors. Setting one
     * leaves the other unchanged.
     */
    public String getCrt_User() {
        return Crt_User;
    }

    public void setCrt_User(String crt_User) {
        Crt_User = crt_User;
    }

    /**
     * Crt_Date is likewise independent of CrtDate.
     */
    public String getCrt_Date() {
        return Crt_Date;
    }

    public void setCrt_Date(String crt_Date) {
        Crt_Date = crt_Date;
    }

    /**
     * Returns null until setOzelFiyat is called, because the field has no initializer.
     */
    public String getOzelFiyat() {
        return OzelFiyat;
    }

    public void setOzelFiyat(String ozelFiyat) {
        OzelFiyat = ozelFiyat;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getWebKayit() {
        return WebKayit;
    }

    public void setWebKayit(String webKayit) {
        WebKayit = webKayit;
    }

    public String getOdendi() {
        return Odendi;
    }

    public void setOdendi(String odendi) {
        Odendi = odendi;
    }

    public String getTurPaket() {
        return TurPaket;
    }

    public void setTurPaket(String turPaket) {
        TurPaket = turPaket;
    }

    public String getTurTrfTuru() {
        return TurTrfTuru;
    }

    public void setTurTrfTuru(String turTrfTuru) {
        TurTrfTuru = turTrfTuru;
    }

    public String getOdemeTipi() {
        return OdemeTipi;
    }

    public void setOdemeTipi(String odemeTipi) {
        OdemeTipi = odemeTipi;
    }

    public String getSatBolge() {
        return SatBolge;
    }

    public void setSatBolge(String satBolge) {
        SatBolge = satBolge;
    }

    public String getCCRefNo() {
        return CCRefNo;
    }

    /**
     * The parameter has the same name as the field, so "this." is needed to assign the field
     * instead of the parameter.
     */
    public void setCCRefNo(String CCRefNo) {
        this.CCRefNo = CCRefNo;
    }

    /**
     * Returns the stored String unchanged; no conversion to boolean takes place.
     */
    public String isBiletFree() {
        return BiletFree;
    }

    public void setBiletFree(String biletFree) {
        BiletFree = biletFree;
    }

    public int getSira() {
        return Sira;
    }

    public void setSira(int sira) {
        Sira = sira;
    }

    public int getPreview() {
        return Preview;
    }

    public void setPreview(int preview) {
        Preview = preview;
    }

    public int getRecID() {
        return RecID;
    }

    public void setRecID(int recID) {
        RecID = recID;
    }

    /**
     * The value here reflects every setYet and incYet call so far, in the order they were made.
     */
    public int getYet() {
        return Yet;
    }

    public void setYet(int yet) {
        Yet = yet;
    }

    public int getCoc() {
        return Coc;
    }

    public void setCoc(int coc) {
        Coc = coc;
    }

    public int getBeb() {
        return Beb;
    }

    public void setBeb(int beb) {
        Beb = beb;
    }

    /**
     * KatilanYet, KatilanCoc and KatilanBeb are kept apart from Yet, Coc and Beb. Nothing here
     * checks or copies one group against the other.
     */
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

    public double getTutar() {
        return Tutar;
    }

    public void setTutar(double tutar) {
        Tutar = tutar;
    }

    public double getIndTut() {
        return IndTut;
    }

    public void setIndTut(double indTut) {
        IndTut = indTut;
    }

    public double getIndTutYuzde() {
        return IndTutYuzde;
    }

    public void setIndTutYuzde(double indTutYuzde) {
        IndTutYuzde = indTutYuzde;
    }

    public double getNetTutar() {
        return NetTutar;
    }

    public void setNetTutar(double netTutar) {
        NetTutar = netTutar;
    }

    public double getNonCommissionAmount() {
        return NonCommissionAmount;
    }

    public void setNonCommissionAmount(double nonCommissionAmount) {
        NonCommissionAmount = nonCommissionAmount;
    }

    /**
     * Adds one to Yet in place, so a caller can count without reading and then writing. For
     * example, setYet(2) followed by two incYet calls leaves 4. There is no upper bound: past
     * Integer.MAX_VALUE the value wraps to a negative number.
     */
    public void incYet() {
        Yet++;
    }

    /**
     * Same as incYet, but for Coc.
     */
    public void incCoc() {
        Coc++;
    }

    /**
     * Same as incYet, but for Beb.
     */
    public void incBeb() {
        Beb++;
    }

    public String getGeldi() {
        return Geldi;
    }

    public void setGeldi(String geldi) {
        Geldi = geldi;
    }

    public int getBankNo() {
        return BankNo;
    }

    public void setBankNo(int bankNo) {
        BankNo = bankNo;
    }

    /**
     * Returns null on a fresh object, since KurTipi has no initializer.
     */
    public String getKurTipi() {
        return KurTipi;
    }

    public void setKurTipi(String kurTipi) {
        KurTipi = kurTipi;
    }

    public String getSaleRequest() {
        return SaleRequest;
    }

    public void setSaleRequest(String saleRequest) {
        SaleRequest = saleRequest;
    }
}
