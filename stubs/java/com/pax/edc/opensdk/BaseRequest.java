/*
 * Local stand-in for the PAX EDC open SDK (com.pax.edc.opensdk, vendor library, not served by any
 * registry), written for this project from the app's caller MiddleActivity (PAX A920 card sale).
 * Common part of a request sent to the payment app.
 */
package com.pax.edc.opensdk;

public abstract class BaseRequest {

    private String appId;
    private String packageName;

    public String getAppId() { return appId; }

    public void setAppId(String appId) { this.appId = appId; }

    public String getPackageName() { return packageName; }

    public void setPackageName(String packageName) { this.packageName = packageName; }
}
