/*
 * Report row read from JSON through the @SerializedName names; each Java name differs from its
 * wire name. Apart from reading, the list code can use setHotel and setHeader to turn an instance
 * into a grouping row.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the hotel pick-up report. The wire names follow the sales report rows.
 */
public class mdlHotelPickUpReportResponse {

    @Expose
    @SerializedName("Adi")
    private String customerName;
    @Expose
    @SerializedName("Tur")
    private String tour;
    @Expose
    @SerializedName("BiletSeri")
    private String ticketSerial;
    @Expose
    @SerializedName("BiletNo")
    private String ticketNo;
    @Expose
    @SerializedName("RehberAdi")
    private String guideName;
    @Expose
    @SerializedName("AlSaat")
    private String pickUpTime;
    @Expose
    @SerializedName("OldAlSaat")
    private String oldPickUpTime;
    @Expose
    @SerializedName("Otel")
    private String hotel;

    /**
     * Local list flag for the hotel header rows; transient, so it is never serialized.
     */
    private transient boolean header;

    /**
     * The no-argument constructor lets a reflection-based parser create rows; every field starts
     * null and header starts false.
     */
    public mdlHotelPickUpReportResponse() {
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getTour() {
        return tour;
    }

    public String getTicketSerial() {
        return ticketSerial;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getGuideName() {
        return guideName;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getOldPickUpTime() {
        return oldPickUpTime;
    }

    public String getHotel() {
        return hotel;
    }

    /**
     * Hotel is the only wire field with a setter, so a heading row built locally can carry just a
     * hotel name while the other fields stay null.
     */
    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}
