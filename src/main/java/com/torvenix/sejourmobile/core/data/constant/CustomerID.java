/*
 * Customer identifier strings compared as text, with NoOne holding "-1" to mean no specific
 * customer.
 */
package com.torvenix.sejourmobile.core.data.constant;

public class CustomerID {
    public static final String NoOne = "-1";
    public static final String Travco_MISIR = "0631201";
    public static final String Travco_DUBAI = "1888301";
    public static final String TUI = "1556501";
}
