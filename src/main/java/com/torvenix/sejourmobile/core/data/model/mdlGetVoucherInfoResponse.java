/*
 * Read-only passenger row filled from JSON. Only getters exist, so nothing in the app changes a
 * row after it is parsed. Any field missing from the JSON stays null, including the two numbers.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

/**
 * Both the response envelope and one passenger row of a voucher.
 */
public class mdlGetVoucherInfoResponse extends mdlBaseResponse<mdlGetVoucherInfoResponse> {

    @Expose
    private String Voucher;
    @Expose
    private String Unvan;
    @Expose
    private String Adi1;
    /**
     * Boxed, so an unknown age or night count stays null.
     */
    @Expose
    private Integer Yasi;
    @Expose
    private Integer Gun;
    @Expose
    private String Yon1;
    @Expose
    private String MusTlf;
    @Expose
    private String OdatipiTanim;
    @Expose
    private String GTrfTuru;
    @Expose
    private String SatSatTarihi;
    @Expose
    private String CikisTarihi;

    public String getVoucher() {
        return Voucher;
    }

    public String getUnvan() {
        return Unvan;
    }

    public String getAdi1() {
        return Adi1;
    }

    /**
     * This can return null; assigning it straight to an int unboxes it and throws
     * NullPointerException, so check for null first.
     */
    public Integer getYasi() {
        return Yasi;
    }

    public Integer getGun() {
        return Gun;
    }

    public String getYon1() {
        return Yon1;
    }

    public String getMusTlf() {
        return MusTlf;
    }

    public String getOdatipiTanim() {
        return OdatipiTanim;
    }

    public String getGTrfTuru() {
        return GTrfTuru;
    }

    public String getSatSatTarihi() {
        return SatSatTarihi;
    }

    public String getCikisTarihi() {
        return CikisTarihi;
    }
}
