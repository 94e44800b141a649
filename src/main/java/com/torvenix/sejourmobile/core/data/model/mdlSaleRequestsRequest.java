/*
 * A request for listing sale requests. It adds OnlyNews, kept as a String, to mdlBaseRequest, and
 * the field is null until setOnlyNews is called.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Satış talepleri istek model
 *
 */
public class mdlSaleRequestsRequest extends mdlBaseRequest {
    private String OnlyNews;

    public String getOnlyNews() {
        return OnlyNews;
    }

    public void setOnlyNews(String onlyNews) {
        OnlyNews = onlyNews;
    }
}
