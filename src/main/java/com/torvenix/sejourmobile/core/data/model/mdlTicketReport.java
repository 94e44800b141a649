/*
 * Defines an ActiveAndroid entity in the "TicketReport" table that carries a printable ticket
 * report: guest, hotel, tour, dates, price, guide, policy and payment text. Every value, including
 * the counts and the price, is kept as a String, so the class does no arithmetic or formatting.
 * All fields except ErrorMsg carry @Expose, so a Gson instance limited to exposed fields fills
 * every field but that one. The inner Response class binds mdlBaseResponse to this type.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "TicketReport", id = "_id")
public class mdlTicketReport extends Model {

    @Expose
    @Column(name = "TourOp")
    private String TourOp = "";


    /**
     * The Java field is HotelName but the column is "Hotel", so table queries must use "Hotel"
     * while the accessors say HotelName.
     */
    @Expose
    @Column(name = "Hotel")
    private String HotelName = "";

    @Expose
    @Column(name = "Guest")
    private String Guest = "";

    @Expose
    @Column(name = "RoomNo")
    private String RoomNo = "";

    /**
     * Adult, Child and Infant are strings defaulting to "", so any counting needs parsing, and an
     * empty value is not a number.
     */
    @Expose
    @Column(name = "Adult")
    private String Adult = "";

    @Expose
    @Column(name = "Child")
    private String Child = "";

    @Expose
    @Column(name = "Infant")
    private String Infant = "";

    @Expose
    @Column(name = "Excursion")
    private String Excursion = "";

    @Expose
    @Column(name = "BookedDate")
    private String BookedDate = "";

    @Expose
    @Column(name = "TicketNumber")
    private String TicketNumber = "";

    @Expose
    @Column(name = "TourDate")
    private String TourDate = "";

    @Expose
    @Column(name = "TourPickUpTime")
    private String TourPickUpTime = "";

    /**
     * Price is text like the other report fields and defaults to "", so it carries whatever form
     * it was set or parsed in.
     */
    @Expose
    @Column(name = "Price")
    private String Price = "";

    @Expose
    @Column(name = "Guide")
    private String Guide = "";

    @Expose
    @Column(name = "GuideMobile")
    private String GuideMobile = "";

    @Expose
    @Column(name = "Remark")
    private String Remark = "";

    @Expose
    @Column(name = "CancellationPolicy")
    private String CancellationPolicy = "";

    @Expose
    @Column(name = "CPCL")
    private String CPCL = "";

    @Expose
    @Column(name = "Region")
    private String Region = "";

    @Expose
    @Column(name = "TicketDesc")
    private String TicketDesc = "";

    @Expose
    @Column(name = "PaymentDetails")
    private String PaymentDetails = "";

    /**
     * The only exposed field without a "" initializer, so getWebAdres can return null when no
     * value was received.
     */
    @Column(name = "WebAdres")
    @Expose
    private String WebAdres;

    @Column(name = "ErrorMsg")
    private String ErrorMsg ="";


    /**
     * Non-static inner class that fixes mdlBaseResponse's type parameter to mdlTicketReport,
     * giving a concrete type to name when a report response is parsed.
     */
    public class Response extends mdlBaseResponse<mdlTicketReport> {

    }

    public String getWebAdres() {
        return WebAdres;
    }

    public void setWebAdres(String webAdres) {
        WebAdres = webAdres;
    }

    public String getTourOp() {
        return TourOp;
    }

    public void setTourOp(String tourOp) {
        TourOp = tourOp;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String hotelName) {
        HotelName = hotelName;
    }

    public String getGuest() {
        return Guest;
    }

    public void setGuest(String guest) {
        Guest = guest;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getAdult() {
        return Adult;
    }

    public void setAdult(String adult) {
        Adult = adult;
    }

    public String getChild() {
        return Child;
    }

    public void setChild(String child) {
        Child = child;
    }

    public String getInfant() {
        return Infant;
    }

    public void setInfant(String infant) {
        Infant = infant;
    }

    public String getExcursion() {
        return Excursion;
    }

    public void setExcursion(String excursion) {
        Excursion = excursion;
    }

    public String getBookedDate() {
        return BookedDate;
    }

    public void setBookedDate(String bookedDate) {
        BookedDate = bookedDate;
    }

    public String getTicketNumber() {
        return TicketNumber;
    }

    public void setTicketNumber(String ticketNumber) {
        TicketNumber = ticketNumber;
    }

    public String getTourDate() {
        return TourDate;
    }

    public void setTourDate(String tourDate) {
        TourDate = tourDate;
    }

    public String getTourPickUpTime() {
        return TourPickUpTime;
    }

    public void setTourPickUpTime(String tourPickUpTime) {
        TourPickUpTime = tourPickUpTime;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getGuide() {
        return Guide;
    }

    public void setGuide(String guide) {
        Guide = guide;
    }

    public String getGuideMobile() {
        return GuideMobile;
    }

    public void setGuideMobile(String guideMobile) {
        GuideMobile = guideMobile;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCancellationPolicy() {
        return CancellationPolicy;
    }

    public void setCancellationPolicy(String cancellationPolicy) {
        CancellationPolicy = cancellationPolicy;
    }

    public String getCPCL() {
        return CPCL;
    }

    public void setCPCL(String CPCL) {
        this.CPCL = CPCL;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getTicketDesc() {
        return TicketDesc;
    }

    public void setTicketDesc(String ticketDesc) {
        TicketDesc = ticketDesc;
    }

    /**
     * Replaces null with "" and stores it, so the result is never null.
     */
    public String getErrorMsg() {

        if (ErrorMsg == null)
            ErrorMsg = "";
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public String getPaymentDetails() {
        return PaymentDetails;
    }

    public void setPaymentDetails(String paymentDetails) {
        PaymentDetails = paymentDetails;
    }
}
