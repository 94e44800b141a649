/*
 * Distinct integer request codes; none of the fields is final, so any class can reassign them at
 * runtime.
 */
package com.torvenix.sejourmobile.core.data.constant;

public class RequestCode {
    public static int TicketEdit = 2000;
    public static int NewTour = 1000;
    public static int PrinterList = 4000;
    public static int NotificationAlarm = 100;
}
