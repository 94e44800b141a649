/*
 * Date and time patterns in SimpleDateFormat syntax, plus a shared date separator and a filter
 * token.
 */
package com.torvenix.sejourmobile.core.data.constant;

public class FormatSettings {
    public static final String ShortDateFormat = "dd/MM/yyyy";
    public static final String ShortTimeFormat = "HH:mm";
    public static final String FullDateTimeFormat = "dd/MM/yyyy HH:mm:ss";
    /**
     * The quoted T is written literally between the date and time parts, giving an ISO-style
     * timestamp with no zone.
     */
    public static final String SqlDateTime = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String SqlDate = "yyyy-MM-dd";
    public static final String DateSeparator = "/";
    public static final String AllFilterCode = "<all>";

}
