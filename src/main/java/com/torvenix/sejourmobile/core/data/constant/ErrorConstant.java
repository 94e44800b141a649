/*
 * Fixed user-facing error texts plus one numeric code.
 */
package com.torvenix.sejourmobile.core.data.constant;

public class ErrorConstant {
    public static final String JsonParse = "Parse error!";
    public static final String DBConnectError = "Database connection error! Contact your IT team.";

    public static final String DBConnectErrorText = "A network-related or instance-specific error occurred while establishing a connection to SQL Server.";

    public static final String NullDataTable = "Response table object is null";
    public static final String NullData = "Response data object is null";
    /**
     * Unlike the fields around it, this one is not final, so code elsewhere can replace the text
     * at runtime.
     */
    public static String NullNetwork = "Your Network Connection has been lost";
    /**
     * An int code, not a message text.
     */
    public static final int PriceNotFound = 9999;
}
