/*
 * Defines an ActiveAndroid entity stored in the "Ticket" table. It holds one ticket's tour,
 * region, date, guest, party counts, pickup details, price fields, serial and ticket number.
 * Almost every field is a column, so the record survives a save and reload; TourName and
 * paymentMethods are not, so they exist only on the in-memory object. Several getters turn a null
 * string into "" and store that back, getPaymentMethods builds its list on first use, and the
 * pickup-time flag reads as "Y" when empty, so callers of those getters never see null.
 */
package com.torvenix.sejourmobile.core.data.model;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * id = "_id" names the base Model's own primary-key column, which keeps it apart from the separate
 * "Id" column declared below.
 */
@Table(name = "Ticket", id = "_id")
public class mdlTicket extends Model {

    /**
     * The sale request the ticket was opened from (0 = none); a column, so the sale still marks
     * the request as sold after the ticket is reloaded from the table.
     */
    @Column(name = "SaleRequestRecID")
    private int SaleRequestRecID ;

    /**
     * A record number separate from the _id row key; it is read through getRecId and written
     * through setId, and defaults to 0 until set.
     */
    @Column(name = "Id")
    private int Id;

    @Column(name = "Tour")
    private String Tour = "";

    private String TourName = "";


    @Column(name = "Region")
    private String Region = "";

    @Column(name = "Date")
    private String Date = "";

    /**
     * Has no initializer, unlike most string fields here, so it stays null until set and
     * getErrorMsg returns that null unchanged.
     */
    @Column(name = "ErrorMsg")
    private String ErrorMsg;

    @Column(name = "ReasonCode")
    private int ReasonCode;

    /**
     * Both pickup fields start as null; their getters replace null with "" and store it, so the
     * first read also changes the field.
     */
    @Column(name = "PickUpPlaceCode")
    private String PickUpPlaceCode;
    @Column(name = "PickUpPlace")
    private String PickUpPlace;

    @Column(name = "Title")
    private String Title = "";
    @Column(name = "Name")
    private String Name = "";
    @Column(name = "Adult")
    private int Adult = 0;
    @Column(name = "Child")
    private int Child = 0;
    @Column(name = "Baby")
    private int Baby = 0;
    @Column(name = "PickUpTime")
    private String PickUpTime = "";

    @Column(name = "RoomNo")
    private String RoomNo = "";

    @Column(name = "Serial")
    private String Serial = "";
    @Column(name = "TicketNo")
    private String TicketNo = "";
    @Column(name = "Remark")
    private String Remark = "";
    /**
     * The price fields start at 0 and Free at false, so a ticket that is never priced reads as
     * zero-priced and not free.
     */
    @Column(name = "Free")
    private boolean Free = false;
    @Column(name = "DiscountPrice")
    private double DiscountPrice = 0;
    @Column(name = "DiscountPerc")
    private double DiscountPerc = 0;
    @Column(name = "SpecialPrice")
    private double SpecialPrice = 0;
    @Column(name = "SpecialCurrency")
    private String SpecialCurrency = "";
    @Column(name = "Price")
    private double Price = 0;
    @Column(name = "NonCommissionAmount")
    private double NonCommissionAmount = 0;
    @Column(name = "NetPrice")
    private double NetPrice = 0;
    /**
     * The calculated price's currency; a column like Price, so the sale's payment rows keep it after a reload.
     */
    @Column(name = "Currency")
    private String Currency = "";

    /**
     * The column name is lower-case, unlike the others, and the field has no default, so getHeader
     * can return null.
     */
    @Column(name = "header")
    private String header;
    @Expose
    @Column(name = "MobAllowChangePickupTime")
    private String MobAllowChangePickupTime = "";

    /**
     * Not a column, so payment methods are lost when the ticket is reloaded from the table;
     * getPaymentMethods recreates an empty list in that case.
     */
    private List<mdlPaymentMethod> paymentMethods;

    /**
     * Returns the "Id" column value, not the _id row key of the base Model.
     */
    public int getRecId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTour() {
        return Tour;
    }

    public void setTour(String tour) {
        Tour = tour;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getAdult() {
        return Adult;
    }

    public void setAdult(int adult) {
        Adult = adult;
    }

    public int getChild() {
        return Child;
    }

    public void setChild(int child) {
        Child = child;
    }

    public int getBaby() {
        return Baby;
    }

    public void setBaby(int baby) {
        Baby = baby;
    }

    public String getPickUpTime() {
        return PickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        PickUpTime = pickUpTime;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public boolean isFree() {
        return Free;
    }

    public void setFree(boolean free) {
        this.Free = free;
    }

    public double getDiscountPrice() {
        return DiscountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        DiscountPrice = discountPrice;
    }

    public double getDiscountPerc() {
        return DiscountPerc;
    }

    public void setDiscountPerc(double discountPerc) {
        DiscountPerc = discountPerc;
    }

    public double getSpecialPrice() {
        return SpecialPrice;
    }

    public void setSpecialPrice(double specialPrice) {
        SpecialPrice = specialPrice;
    }

    public String getSpecialCurrency() {
        return SpecialCurrency;
    }

    public void setSpecialCurrency(String specialCurrency) {
        SpecialCurrency = specialCurrency;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        this.Price = price;
    }

    public double getNonCommissionAmount() {
        return NonCommissionAmount;
    }

    public void setNonCommissionAmount(double nonCommissionAmount) {
        NonCommissionAmount = nonCommissionAmount;
    }

    public double getNetPrice() {
        return NetPrice;
    }

    public void setNetPrice(double netPrice) {
        NetPrice = netPrice;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        Currency = currency;
    }

    /**
     * Writes "" back into the field on null, so later reads and any save after this call see an
     * empty string rather than null.
     */
    public String getTourName() {
        if (TourName == null) {
            TourName = "";
        }
        return TourName;
    }

    public void setTourName(String tourName) {
        TourName = tourName;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public int getReasonCode() {
        return ReasonCode;
    }

    public void setReasonCode(int reasonCode) {
        ReasonCode = reasonCode;
    }

    /**
     * Creates and keeps the list on first call, so items added to the returned list stay on the
     * ticket; after setPaymentMethods(null), the next call starts a new empty list.
     */
    public List<mdlPaymentMethod> getPaymentMethods() {
        if (paymentMethods == null) {
            paymentMethods = new ArrayList<>();
        }
        return paymentMethods;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * getPaymentMethods.
     */
    public void setPaymentMethods(List<mdlPaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /**
     * An empty or null value reads as "Y" without being stored, so the field stays empty; for
     * example "" gives "Y", while "N" gives "N".
     */
    public String getMobAllowChangePickupTime() {
        if (TextUtils.isEmpty(MobAllowChangePickupTime)) {
            return "Y";
        }
        return MobAllowChangePickupTime;
    }

    public void setMobAllowChangePickupTime(String mobAllowChangePickupTime) {
        MobAllowChangePickupTime = mobAllowChangePickupTime;
    }

    /**
     * Same null-to-"" rule as getTourName; the "" is stored back into the field.
     */
    public String getPickUpPlace() {
        if (PickUpPlace == null) {
            PickUpPlace = "";
        }
        return PickUpPlace;
    }

    public void setPickUpPlace(String pickUpPlace) {
        PickUpPlace = pickUpPlace;
    }

    /**
     * Same null-to-"" rule as getPickUpPlace, applied to the code field.
     */
    public String getPickUpPlaceCode() {
        if (PickUpPlaceCode == null) {
            PickUpPlaceCode = "";
        }
        return PickUpPlaceCode;
    }

    public void setPickUpPlaceCode(String pickUpPlaceCode) {
        PickUpPlaceCode = pickUpPlaceCode;
    }

    public int getSaleRequestRecID() {
        return SaleRequestRecID;
    }

    public void setSaleRequestRecID(int saleRequestRecID) {
        SaleRequestRecID = saleRequestRecID;
    }

}
