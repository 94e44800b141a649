/*
 * Defines an ActiveAndroid entity in the "TicketCustomer" table for one guest attached to a
 * ticket, with identity, stay dates, contact data and the leader and manual flags. All fields
 * except newPassport are columns. The three isCustomer checks classify the guest only by the Title
 * string, so Title must be set before any of them is called.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * id = "_id" keeps the base Model's row key apart from the separate "Id" column below.
 */
@Table(name = "TicketCustomer", id = "_id")
public class mdlTicketCustomer extends Model {

    /**
     * A record number separate from the _id row key, read through getRecId.
     */
    @Column(name = "Id")
    private int Id;

    @Column(name = "TourID")
    private int TourID;

    @Column(name = "Turop")
    private String Turop;

    @Column(name = "Voucher")
    private String Voucher;

    @Column(name = "Title")
    private String Title;

    @Column(name = "Name")
    private String Name;

    @Column(name = "Otel")
    private String Otel;

    @Column(name = "RoomNo")
    private String RoomNo;

    @Column(name = "BeginDate")
    private String BeginDate;

    @Column(name = "EndDate")
    private String EndDate;

    /**
     * Boxed Integer, so an age that was never given stays null instead of reading as 0.
     */
    @Column(name = "Age")
    private Integer Age;

    @Column(name = "Manual")
    private boolean Manual = false; //manuel eklenen müşteri mi?

    @Column(name = "Leader")
    private boolean Leader = false;

    @Column(name = "KimlikNo")
    private String KimlikNo;

    @Column(name = "PasaportNo")
    private String PasaportNo;

    @Column(name = "Milliyet")
    private String Milliyet;

    @Column(name = "PhoneNumber")
    private String PhoneNumber;

    @Column(name = "Email")
    private String Email;

    /**
     * Not a column, so this flag exists only on the in-memory object and is not saved with the
     * row.
     */
    private Boolean newPassport = false;

    public int getRecId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getTourID() {
        return TourID;
    }

    public void setTourID(int tourID) {
        TourID = tourID;
    }

    public String getTurop() {
        return Turop;
    }

    public void setTurop(String turop) {
        Turop = turop;
    }

    public String getVoucher() {
        return Voucher;
    }

    public void setVoucher(String voucher) {
        Voucher = voucher;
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

    public String getOtel() {
        return Otel;
    }

    public void setOtel(String otel) {
        Otel = otel;
    }

    public String getRoomNo() {
        return RoomNo;
    }

    public void setRoomNo(String roomNo) {
        RoomNo = roomNo;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(String beginDate) {
        BeginDate = beginDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public Integer getAge() {
        return Age;
    }

    public void setAge(Integer age) {
        Age = age;
    }

    public boolean isLeader() {
        return Leader;
    }


    public void setLeader(boolean leader) {
        this.Leader = leader;
    }

    public boolean isManual() {
        return Manual;
    }

    public void setManual(boolean manual) {
        this.Manual = manual;
    }

    /**
     * Compares Title case-insensitively with "Inf", so "INF" or "inf" also count; Title must be
     * non-null, as equalsIgnoreCase is called on it.
     */
    public boolean isCustomerInfant() {
        if (Title.equalsIgnoreCase("Inf"))
            return true;
        else
            return false;
    }

    /**
     * Matches "chd" in any case, for example "CHD" gives true; Title must be non-null.
     */
    public boolean isCustomerChild() {
        if (Title.equalsIgnoreCase("chd"))
            return true;
        else
            return false;
    }

    public String getPasaportNo() {
        return PasaportNo;
    }

    public void setPasaportNo(String pasaportNo) {
        this.PasaportNo = pasaportNo;
    }

    public String getKimlikNo() {
        return KimlikNo;
    }

    public void setKimlikNo(String kimlikNo) {
        this.KimlikNo = kimlikNo;
    }

    public String getMilliyet() {
        return Milliyet;
    }

    public void setMilliyet(String milliyet) {
        this.Milliyet = milliyet;
    }

    /**
     * True only for the four titles Mr, Mrs, Ms and Grp in any case; a title such as "Dr" makes
     * this and the infant and child checks all return false.
     */
    public boolean isCustomerAdult() {
        if (Title.equalsIgnoreCase("Mr") || Title.equalsIgnoreCase("Mrs") || Title.equalsIgnoreCase("Ms") || Title.equalsIgnoreCase("Grp"))
            return true;
        else
            return false;
    }

    public Boolean getNewPassport() {
        return newPassport;
    }

    public void setNewPassport(Boolean newPassport) {
        this.newPassport = newPassport;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getEmail() {
        return Email;
    }

}
