/*
 * Local stand-in for the "filterdialog" library (com.obrizo.filterdialog, not served by any
 * registry), written for this project from the app's callers: one entry of the list shown by
 * FilterDialog, with the code and name read from the caller's objects.
 */
package com.obrizo.filterdialog.model;

public class FilterItem {

    private final String code;
    private final String name;

    public FilterItem(String code, String name) {
        this.code = code == null ? "" : code;
        this.name = name == null ? "" : name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
