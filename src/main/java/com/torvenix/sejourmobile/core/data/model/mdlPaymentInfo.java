/*
 * Holds one ticket's payment details: its serial and number, selling date, price and currency, the
 * paid amount and currency, a remark, a paid marker and a payment type. Each accessor stores or
 * returns one field unchanged, and Response binds this type to mdlBaseResponse.
 */
package com.torvenix.sejourmobile.core.data.model;

import java.util.Date;

public class mdlPaymentInfo {

    private String TicketSerial;
    /**
     * Boxed Integer and Float fields can be null. Unboxing a null, as in int n = getTicketNo(),
     * throws NullPointerException.
     */
    private Integer TicketNo;
    /**
     * getSellingDate returns the stored Date object itself, and Date is mutable, so a caller
     * running setTime on it changes this record too.
     */
    private Date SellingDate;
    /**
     * Float keeps about seven significant digits, so 123456.78 is held as 123456.78125 and amounts
     * with many digits may not round-trip exactly.
     */
    private Float TicketPrice;
    private String TicketCurrency;
    private Float PaidAmount;
    private String PaidCurrency;
    private String Remark;
    private String Paid;
    private PaymentTypeS PaymentType;

    public String getTicketSerial() {
        return TicketSerial;
    }

    public void setTicketSerial(String ticketSerial) {
        TicketSerial = ticketSerial;
    }

    public Integer getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(Integer ticketNo) {
        TicketNo = ticketNo;
    }

    public Date getSellingDate() {
        return SellingDate;
    }

    public void setSellingDate(Date sellingDate) {
        SellingDate = sellingDate;
    }

    public Float getTicketPrice() {
        return TicketPrice;
    }

    public void setTicketPrice(Float ticketPrice) {
        TicketPrice = ticketPrice;
    }

    public String getTicketCurrency() {
        return TicketCurrency;
    }

    public void setTicketCurrency(String ticketCurrency) {
        TicketCurrency = ticketCurrency;
    }

    public Float getPaidAmount() {
        return PaidAmount;
    }

    public void setPaidAmount(Float paidAmount) {
        PaidAmount = paidAmount;
    }

    public String getPaidCurrency() {
        return PaidCurrency;
    }

    public void setPaidCurrency(String paidCurrency) {
        PaidCurrency = paidCurrency;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getPaid() {
        return Paid;
    }

    public void setPaid(String paid) {
        Paid = paid;
    }

    public PaymentTypeS getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(PaymentTypeS paymentType) {
        PaymentType = paymentType;
    }

    public class Response extends mdlBaseResponse<mdlPaymentInfo> {

    }
}
