/*
 * Immutable holder of one date string; the string is kept as given and never parsed here.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * A date row of the in-house lists. title is the date as "yyyy-MM-dd".
 */
public class mdlInhouseDate {

    private String title;

    public mdlInhouseDate(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
