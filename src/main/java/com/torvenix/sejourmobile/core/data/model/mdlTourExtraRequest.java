/*
 * Request object with five public string fields and no logic.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlTourExtraRequest {
    public String Turop;
    public String SaleRegion;
    public String Hotel;
    public String Tour;
    public String Date;
}
