/*
 * A request that adds a guide value and a selling date to mdlBaseRequest. The date is a plain
 * String, so whoever fills it decides its format.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlPaymentDetailRequest extends mdlBaseRequest {

    private String Guide;
    private String SellingDate;

    public String getGuide() {
        return Guide;
    }

    public void setGuide(String guide) {
        Guide = guide;
    }

    public String getSellingDate() {
        return SellingDate;
    }

    public void setSellingDate(String sellingDate) {
        SellingDate = sellingDate;
    }
}
