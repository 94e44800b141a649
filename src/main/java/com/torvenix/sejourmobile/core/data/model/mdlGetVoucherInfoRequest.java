/*
 * Adds four lookup strings to the mdlBaseRequest fields. They are set only through the
 * constructor, in the order turop, hotel, arrival date, voucher, and have no getters.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Looks up the guests of one voucher: tour operator, hotel, arrival date and voucher number.
 */
public class mdlGetVoucherInfoRequest extends mdlBaseRequest {

    private String Turop;
    private String Otel;
    private String GirisTarihi;
    private String Voucher;

    public mdlGetVoucherInfoRequest(String turop, String otel, String girisTarihi, String voucher) {
        Turop = turop;
        Otel = otel;
        GirisTarihi = girisTarihi;
        Voucher = voucher;
    }
}
