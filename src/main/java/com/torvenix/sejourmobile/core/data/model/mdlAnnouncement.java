/*
 * Announcement record that serves as both a Gson-mapped payload and an ActiveAndroid row in the
 * Announcement table, whose id column is _id. @SerializedName maps server field names onto
 * OrderNo, MessageNoti, BeginDate, EndDate and Status, while ReceiveDate and isRead map only by
 * their own names. convertDate turns the age of ReceiveDate into a relative label.
 */
package com.torvenix.sejourmobile.core.data.model;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.constant.FormatSettings;
import com.torvenix.sejourmobile.core.util.UtilsDate;
import com.torvenix.sejourmobile.core.util.UtilsString;

import java.util.Calendar;
import java.util.Date;

@Table(name = "Announcement", id = "_id")
public class mdlAnnouncement extends Model {

    @Expose
    @Column(name = "RecID")
    private int RecID;
    @Column(name = "OrderNo")
    @SerializedName("Oncelik")
    private int OrderNo;
    @Column(name = "MessageNoti")
    @SerializedName("Mesaj")
    private String MessageNoti = "";
    @Column(name = "ReceiveDate")
    private Date ReceiveDate;
    @Column(name = "BeginDate")
    @SerializedName("BasTarih")
    private Date BeginDate;
    @Column(name = "EndDate")
    @SerializedName("BitTarih")
    private Date EndDate;
    @Column(name = "Status")
    @SerializedName("Aktif")
    private String Status;

    @Column(name = "isRead")
    private int isRead = 0;

    public int getRecID() {
        return RecID;
    }

    public void setRecID(int RecID) {
        this.RecID = RecID;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(int OrderNo) {
        this.OrderNo = OrderNo;
    }

    /**
     * Replaces null with an empty string and stores it back, so later reads and saves see empty
     * text.
     */
    public String getMessageNoti() {
        if (MessageNoti == null) {
            MessageNoti = "";
        }
        return MessageNoti;
    }

    public void setMessageNoti(String MessageNoti) {
        this.MessageNoti = MessageNoti;
    }

    public Date getReceiveDate() {
        return ReceiveDate;
    }

    public void setReceiveDate(Date ReceiveDate) {
        this.ReceiveDate = ReceiveDate;
    }

    public Date getBeginDate() {
        return BeginDate;
    }

    public void setBeginDate(Date BeginDate) {
        this.BeginDate = BeginDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date EndDate) {
        this.EndDate = EndDate;
    }

    public String getStatus() {
        if (Status == null) {
            Status = "";
        }
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * Needs ReceiveDate to be set, because calling getTime on null throws. Whole days are counted
     * by integer division by 86,400,000 ms: 0 days gives hours and minutes, 1 gives the yesterday
     * text, and more than 1 gives the date in ShortDateFormat.
     */
    public String convertDate(Context context) {

        long currentTicks = Calendar.getInstance().getTimeInMillis();
        long fark = currentTicks - getReceiveDate().getTime();
        String ageText = "";
        // For example, a difference of 7,500,000 ms gives 0 days; saat = 2, and the 300,000 ms
        // remainder gives dakika = 5, producing the hour, minute and ago labels joined through
        // addStr with a space. A small negative difference also lands here because Java integer
        // division truncates toward zero.
        if (fark / 86400000 == 0) {
            fark = fark % 86400000;
            long saat = fark / (60 * 60 * 1000);
            fark = fark % (60 * 60 * 1000);
            long dakika = fark / (60 * 1000);
            // Hours are left out when they are zero, but minutes are always added, so a 30-second
            // difference reads as 0 minutes.
            if (saat > 0)
                ageText = UtilsString.addStr(ageText, saat + " " + context.getString(R.string.item_listview_notification_hour), " ");
            ageText = UtilsString.addStr(ageText, dakika + " " + context.getString(R.string.item_listview_notification_min), " ");
            ageText = UtilsString.addStr(ageText, context.getString(R.string.item_listview_notification_ago), " ");
        } else if (fark / 86400000 == 1)
            ageText = context.getString(R.string.item_listview_notification_yesterday);
        else if (fark / 86400000 > 1)
            ageText = UtilsDate.getDateToStr(getReceiveDate(), FormatSettings.ShortDateFormat);
        return ageText;
    }

    public class Response extends mdlBaseResponse<mdlAnnouncement> {

    }
}
