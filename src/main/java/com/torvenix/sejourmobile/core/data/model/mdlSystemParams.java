/*
 * An ActiveAndroid model mapped to the SystemParams table with _id as its primary key. It stores
 * every setting as a String column and has only plain accessors. Setters change the object in
 * memory only; a value reaches the table when the inherited Model.save() is called. No constructor
 * is declared, so Java's default no-argument one serves ActiveAndroid when it loads rows.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Sistemle ilgili parametreler
 *
 */
@Table(id = "_id", name = "SystemParams")
public class mdlSystemParams extends Model {

    /**
     * The URL is stored as given; nothing here checks its form or adds a path to it.
     */
    @Column(name = "WebServiceURL")
    private String WebServiceURL;

    @Column(name = "Hotel")
    private String Hotel;

    @Column(name = "Turop")
    private String Turop;

    /**
     * Kept as a String, so its format is up to the writer, and any ordering on this column is
     * textual, not by date.
     */
    @Column(name = "LastLoginDate")
    private String LastLoginDate;
    /**
     * Held as a String, not a boolean, so readers must match the exact text that was stored.
     */
    @Column(name = "LogActive")
    private String LogActive;

    /**
     * Written and read only through the accessors below, with no checks on the value.
     */
    @Column(name = "LastUser")
    private String LastUser;

    public String getHotel() {
        return Hotel;
    }

    public void setHotel(String hotel) {
        Hotel = hotel;
    }

    public String getTurop() {
        return Turop;
    }

    public void setTurop(String turop) {
        Turop = turop;
    }

    public String getWebServiceURL() {
        return WebServiceURL;
    }

    public void setWebServiceURL(String webServiceURL) {
        WebServiceURL = webServiceURL;
    }

    public String getLastLoginDate() {
        return LastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        LastLoginDate = lastLoginDate;
    }

    public String getLogActive() {
        return LogActive;
    }

    public void setLogActive(String logActive) {
        LogActive = logActive;
    }

    public String getLastUser() {
        return LastUser;
    }

    public void setLastUser(String lastUser) {
        LastUser = lastUser;
    }
}
