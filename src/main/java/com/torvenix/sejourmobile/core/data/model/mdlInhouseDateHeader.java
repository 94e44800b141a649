/*
 * Extends mdlInhouseDate with a month string; the constructor hands date to the superclass and
 * leaves month null until setMonth runs.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlInhouseDateHeader extends mdlInhouseDate {

    private String month;

    public mdlInhouseDateHeader(String date) {
        super(date);
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
