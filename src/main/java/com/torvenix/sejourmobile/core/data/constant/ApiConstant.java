/*
 * Collects server base addresses and relative endpoint paths for the API client. Every method path
 * except Login is built as "api/Method/" plus the Version segment plus the method name, so all
 * versioned endpoints change together when Version changes. All fields are compile-time String
 * constants, so javac copies their values into every class that reads them, and those classes must
 * be recompiled before a change reaches them.
 */
package com.torvenix.sejourmobile.core.data.constant;

public class ApiConstant {

    /**
     * Private, so only this class splices it into paths; it is a string rather than a number
     * because it is concatenated directly into each path.
     */
    private static final String Version = "13";

    /**
     * Base addresses end with a slash and paths start without one, so concatenating a base and a
     * path gives exactly one separator between them.
     */
    public static final String Base = "https://mobile.tourapi.example/MobWs/";

    /**
     * A second base address with the same layout as Base; which base is used is decided outside
     * this class.
     */
    public static final String Base_Test01 = "https://mobile.tourapi.example/MobWsTest01/";
    /**
     * The only path without the versioned api/Method prefix.
     */
    public static final String Login = "api/Login";
    /**
     * For example, this resolves to "api/Method/13/CurrencyDef".
     */
    public static final String CurrencyDef = "api/Method/" + Version + "/" + "CurrencyDef";
    public static final String CurrencyRates = "api/Method/" + Version + "/" + "CurrencyRates";
    public static final String TourDefList = "api/Method/" + Version + "/" + "TourDefList";
    public static final String TourPkgList = "api/Method/" + Version + "/" + "TourPkgList";
    public static final String HotelDefList = "api/Method/" + Version + "/" + "HotelDefList";
    public static final String GetAnnouncement = "api/Method/" + Version + "/" + "GetAnnouncement";
    public static final String GetTourPromo = "api/Method/" + Version + "/" + "GetTourPromo";
    public static final String GetTourPromoImage = "api/Method/" + Version + "/" + "GetTourPromoImage";
    public static final String TourList = "api/Method/" + Version + "/" + "TourList";
    public static final String TourDeparList = "api/Method/" + Version + "/" + "TourDeparList";
    public static final String MobileParams = "api/Method/" + Version + "/" + "MobileParams";
    public static final String TourOutDays = "api/Method/" + Version + "/" + "TourOutDays";
    public static final String OprDefList = "api/Method/" + Version + "/" + "OprDefList";
    public static final String TourTicketPriceCalc = "api/Method/" + Version + "/" + "TourTicketPriceCalc";
    public static final String TourExtras = "api/Method/" + Version + "/" + "TourExtras";
    public static final String InHouseList = "api/Method/" + Version + "/" + "InHouseList";
    public static final String InfoKokList = "api/Method/" + Version + "/" + "InfoKokList";
    public static final String RehTur = "api/Method/" + Version + "/" + "RehTur";
    public static final String SetInfoKokList = "api/Method/" + Version + "/" + "SetInfoKokList";
    public static final String TourPax = "api/Method/" + Version + "/" + "TourPax";
    public static final String TicketSale = "api/Method/" + Version + "/" + "TicketSale";
    public static final String PaidCheck = "api/Method/" + Version + "/" + "PaidCheck";
    public static final String UnUsedTicketNrs = "api/Method/" + Version + "/" + "UnUsedTicketNrs";
    public static final String CancelTicket = "api/Method/" + Version + "/" + "CancelTicket";
    public static final String SejourParams = "api/Method/" + Version + "/" + "SejourParams";
    public static final String Statistics = "api/Method/" + Version + "/" + "Statistics";
    public static final String SaleReports = "api/Method/" + Version + "/" + "SaleReports";
    public static final String SaleRequests = "api/Method/" + Version + "/" + "SaleRequests";
    public static final String PaymentDetail = "api/Method/" + Version + "/" + "PaymentDetail";
    public static final String SetSaleRequest = "api/Method/" + Version + "/" + "SetSaleRequest";
    public static final String Report_Ticket = "api/Method/" + Version + "/" + "Report_Ticket";
    public static final String Report_Sales = "api/Method/" + Version + "/" + "Report_Sales";
}
