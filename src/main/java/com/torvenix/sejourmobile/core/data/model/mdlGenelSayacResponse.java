/*
 * Row type whose Sayac value is filled from JSON. The nested Response class gives the
 * mdlBaseResponse envelope, typed with this row.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

/**
 * One row of the general counter: Sayac is the running number appended to the order key.
 */
public class mdlGenelSayacResponse {

    @Expose
    private String Sayac;

    public String getSayac() {
        return Sayac;
    }

    public class Response extends mdlBaseResponse<mdlGenelSayacResponse> {

    }
}
