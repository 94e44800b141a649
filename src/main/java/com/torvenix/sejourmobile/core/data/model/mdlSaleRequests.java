/*
 * A sale-request record that extends mdlTurKisi with Tip, a start and end date, hotel, guide,
 * reservation fields, Pushed, hotelName and IndYuzde. Every member is a plain getter or setter
 * with no checks. Dates and flags are stored as strings, so their formats come from whoever fills
 * them.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Satış talepleri model
 *
 */
public class mdlSaleRequests extends mdlTurKisi {
    private String Tip;
    private String BasTarih;
    private String BitTarih;
    private String Otel1;
    private String Rehber;
    private String ReserveDate;
    private String ReserveTo;
    /**
     * Pushed is held as a String, not a boolean, so comparing it means matching the exact text
     * that was stored.
     */
    private String Pushed;
    /**
     * Unlike the other fields, this name starts in lower case. Under Gson's default field naming
     * its JSON key is "hotelName", while the others keep capitalised keys.
     */
    private String hotelName;
    /**
     * A primitive double, so an unset value reads as 0.0.
     */
    private double IndYuzde;

    public double getIndYuzde() {
        return IndYuzde;
    }

    public void setIndYuzde(double indYuzde) {
        IndYuzde = indYuzde;
    }

    public String getPushed() {
        return Pushed;
    }

    public void setPushed(String pushed) {
        Pushed = pushed;
    }

    public String getReserveTo() {
        return ReserveTo;
    }

    public void setReserveTo(String reserveTo) {
        ReserveTo = reserveTo;
    }

    public String getReserveDate() {
        return ReserveDate;
    }

    public void setReserveDate(String reserveDate) {
        ReserveDate = reserveDate;
    }

    public String getRehber() {
        return Rehber;
    }

    public void setRehber(String rehber) {
        this.Rehber = rehber;
    }

    public String getOtel1() {
        return Otel1;
    }

    public void setOtel1(String otel1) {
        this.Otel1 = otel1;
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


    public String getTip() {
        return Tip;
    }

    public void setTip(String tip) {
        Tip = tip;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    /**
     * A non-static inner class that binds mdlBaseResponse to this record type, so creating one
     * needs an enclosing instance.
     */
    public class Response extends mdlBaseResponse<mdlSaleRequests> {
    }
}
