/*
 * Adds an OtelName string to a customer row; it has no column or @Expose, so it is neither saved
 * nor read from JSON and stays null until setOtelName.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlInHouseCustomerHeader extends mdlInHouseCustomer {

    private String OtelName;

    public String getOtelName() {
        return OtelName;
    }

    public void setOtelName(String otelName) {
        OtelName = otelName;
    }

}
