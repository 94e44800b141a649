/*
 * Stores a finished ticket sale as a row of the IsTicketSaleSuccess table, with _id as its row
 * key. A row is built once through the long constructor and read back through getters. There are
 * no setters, so changing a stored sale means building a new object. Each @Column name string is
 * the SQLite column name. Renaming a Java field leaves the table alone, but changing a name string
 * changes the schema.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.List;

/**
 * Local "Tinkoff log": a ticket paid by QR, kept with its payment id so the sale can be replayed
 * by CompletePaymentWithDefault. The fields mirror mdlTicket in the same order.
 */
@Table(name = "IsTicketSaleSuccess", id = "_id")
public class mdlIsTicketSaleSuccess extends Model {
    /**
     * The ticket's own "Id" value; named id_2 so it does not clash with Model.getId().
     */
    @Column(name = "Id")
    private Integer id_2;
    @Column(name = "Tour")
    private String tour;
    @Column(name = "TourName")
    private String tourName;
    @Column(name = "Region")
    private String region;
    @Column(name = "Date")
    private String date;
    @Column(name = "Title")
    private String title;
    @Column(name = "Name")
    private String name;
    /**
     * The counts are boxed, so a null argument is stored as a null column and comes back null from
     * the getter.
     */
    @Column(name = "Adult")
    private Integer adult;
    @Column(name = "Child")
    private Integer child;
    @Column(name = "Baby")
    private Integer baby;
    @Column(name = "PickUpTime")
    private String pickUpTime;
    @Column(name = "RoomNo")
    private String roomNo;
    @Column(name = "Serial")
    private String serial;
    @Column(name = "TicketNo")
    private String ticketNo;
    @Column(name = "Remark")
    private String remark;
    /**
     * getFree can return null rather than false, so test it with Boolean.TRUE.equals.
     */
    @Column(name = "Free")
    private Boolean free;
    /**
     * The money fields are Double rather than double, so each can be absent on its own.
     */
    @Column(name = "DiscountPrice")
    private Double discountPrice;
    @Column(name = "DiscountPerc")
    private Double discountPerc;
    @Column(name = "SpecialPrice")
    private Double specialPrice;
    @Column(name = "SpecialCurrency")
    private String specialCurrency;
    @Column(name = "Price")
    private Double price;
    @Column(name = "NonCommissionAmount")
    private Double nonCommissionAmount;
    @Column(name = "NetPrice")
    private Double netPrice;
    @Column(name = "Currency")
    private String currency;
    @Column(name = "ErrorMsg")
    private String errorMsg;
    @Column(name = "ReasonCode")
    private Integer reasonCode;
    @Column(name = "Header")
    private String header;
    @Column(name = "PickUpPlace")
    private String pickUpPlace;
    @Column(name = "PickUpPlaceCode")
    private String pickUpPlaceCode;
    /**
     * This is stored as text, not Boolean, so it keeps exactly the string it was given.
     */
    @Column(name = "MobAllowChangePickupTime")
    private String mobAllowChangePickupTime;
    /**
     * Not a column.
     */
    private List<mdlPaymentMethod> paymentMethods;
    /**
     * PaymentId and PaymentIdStr are separate columns, each set from its own argument; nothing
     * here derives one from the other.
     */
    @Column(name = "PaymentId")
    private Long paymentId;
    @Column(name = "TerminalKey")
    private String terminalKey;
    @Column(name = "PaymentIdStr")
    private String paymentIdStr;
    @Column(name = "PaymentDescription")
    private String paymentDescription;

    /**
     * Used by ActiveAndroid when it loads rows.
     */
    public mdlIsTicketSaleSuccess() {
        // A loaded row is created through this constructor before its columns are set, so it must
        // stay public and take no arguments.
        super();
    }

    /**
     * Arguments in mdlTicket's field order; paymentMethods is not stored.
     */
    public mdlIsTicketSaleSuccess(Integer id_2,
                                  String tour,
                                  String tourName,
                                  String region,
                                  String date,
                                  String title,
                                  String name,
                                  Integer adult,
                                  Integer child,
                                  Integer baby,
                                  String pickUpTime,
                                  String roomNo,
                                  String serial,
                                  String ticketNo,
                                  String remark,
                                  Boolean free,
                                  Double discountPrice,
                                  Double discountPerc,
                                  Double specialPrice,
                                  String specialCurrency,
                                  Double price,
                                  Double nonCommissionAmount,
                                  Double netPrice,
                                  String currency,
                                  String errorMsg,
                                  Integer reasonCode,
                                  String header,
                                  String pickUpPlace,
                                  String pickUpPlaceCode,
                                  String mobAllowChangePickupTime,
                                  List<mdlPaymentMethod> paymentMethods,
                                  Long paymentId,
                                  String terminalKey,
                                  String paymentIdStr,
                                  String paymentDescription) {
        // Stores every argument as given, with no checks. Neighbouring arguments of the same type,
        // such as adult and child or price and netPrice, can be swapped without a compile error
        // and would be stored in the wrong columns.
        super();
        this.id_2 = id_2;
        this.tour = tour;
        this.tourName = tourName;
        this.region = region;
        this.date = date;
        this.title = title;
        this.name = name;
        this.adult = adult;
        this.child = child;
        this.baby = baby;
        this.pickUpTime = pickUpTime;
        this.roomNo = roomNo;
        this.serial = serial;
        this.ticketNo = ticketNo;
        this.remark = remark;
        this.free = free;
        this.discountPrice = discountPrice;
        this.discountPerc = discountPerc;
        this.specialPrice = specialPrice;
        this.specialCurrency = specialCurrency;
        this.price = price;
        this.nonCommissionAmount = nonCommissionAmount;
        this.netPrice = netPrice;
        this.currency = currency;
        this.errorMsg = errorMsg;
        this.reasonCode = reasonCode;
        this.header = header;
        this.pickUpPlace = pickUpPlace;
        this.pickUpPlaceCode = pickUpPlaceCode;
        this.mobAllowChangePickupTime = mobAllowChangePickupTime;
        // paymentMethods is not a column. A row loaded from the table therefore has this list
        // null, and only the object built here holds it.
        this.paymentMethods = paymentMethods;
        this.paymentId = paymentId;
        this.terminalKey = terminalKey;
        this.paymentIdStr = paymentIdStr;
        this.paymentDescription = paymentDescription;
    }

    /**
     * getId_2 returns the ticket's Id column. getId, inherited from Model, returns the row key in
     * _id.
     */
    public Integer getId_2() {
        return id_2;
    }

    public String getTour() {
        return tour;
    }

    public String getTourName() {
        return tourName;
    }

    public String getRegion() {
        return region;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public Integer getAdult() {
        return adult;
    }

    public Integer getChild() {
        return child;
    }

    public Integer getBaby() {
        return baby;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public String getSerial() {
        return serial;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getFree() {
        return free;
    }

    public Double getDiscountPrice() {
        return discountPrice;
    }

    public Double getDiscountPerc() {
        return discountPerc;
    }

    public Double getSpecialPrice() {
        return specialPrice;
    }

    public String getSpecialCurrency() {
        return specialCurrency;
    }

    public Double getPrice() {
        return price;
    }

    public Double getNonCommissionAmount() {
        return nonCommissionAmount;
    }

    public Double getNetPrice() {
        return netPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Integer getReasonCode() {
        return reasonCode;
    }

    public String getHeader() {
        return header;
    }

    public String getPickUpPlace() {
        return pickUpPlace;
    }

    public String getPickUpPlaceCode() {
        return pickUpPlaceCode;
    }

    public String getMobAllowChangePickupTime() {
        return mobAllowChangePickupTime;
    }

    public Long getPaymentId() {
        return paymentId;
    }

    public String getPaymentDescription() {
        return paymentDescription;
    }
}
