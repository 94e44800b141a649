/*
 * Local stand-in for the PAX EDC open SDK (com.pax.edc.opensdk, vendor library, not served by any
 * registry), written for this project from the app's caller MiddleActivity (PAX A920 card sale).
 * Common part of an answer from the payment app: response code and message.
 */
package com.pax.edc.opensdk;

public class BaseResponse {

    private String rspCode;
    private String rspMsg;

    public String getRspCode() { return rspCode; }

    public void setRspCode(String rspCode) { this.rspCode = rspCode; }

    public String getRspMsg() { return rspMsg; }

    public void setRspMsg(String rspMsg) { this.rspMsg = rspMsg; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{rspCode=" + rspCode + ", rspMsg=" + rspMsg + "}";
    }
}
