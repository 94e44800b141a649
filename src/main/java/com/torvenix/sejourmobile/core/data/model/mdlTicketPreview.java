/*
 * Defines an ActiveAndroid entity in the "TicketPreview" table that holds a ticket's tour, region,
 * date, serial, number and error message, all as strings with no defaults. The table annotation
 * names no id column, so the library's default key column is used.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "TicketPreview")
public class mdlTicketPreview extends Model {

    @Column(name = "Tour")
    private String Tour;

    @Column(name = "Region")
    private String Region ;

    @Column(name = "Date")
    private String Date ;

    @Column(name = "Serial")
    private String Serial ;

    @Column(name = "Number")
    private String Number ;

    @Column(name = "ErrorMsg")
    private String ErrorMsg ;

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

    public String getSerial() {
        return Serial;
    }

    public void setSerial(String serial) {
        Serial = serial;
    }

    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    /**
     * Replaces a null message with "" and stores it, so callers can test the result with isEmpty
     * without a null check.
     */
    public String getErrorMsg() {
        if (ErrorMsg == null)
            ErrorMsg = "";
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }
}
