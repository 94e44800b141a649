/*
 * Holds one @Expose int, isPaid. The accessor isPaid() returns that int rather than a boolean, 0
 * if it was never set, and Response binds this type to mdlBaseResponse.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlPaidResponse {

    @Expose
    private int isPaid;

    public int isPaid() {
        return isPaid;
    }

    public void setPaid(int paid) {
        isPaid = paid;
    }


    public class Response extends mdlBaseResponse<mdlPaidResponse> {

    }
}
