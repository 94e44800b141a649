/*
 * Holds a ticket's series and number as two exposed strings, with an inner Response class binding
 * mdlBaseResponse to this type.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlTicketSimple {

    @Expose
    private String Seri;

    @Expose
    private String BiletNo;

    public String getSeri() {
        return Seri;
    }

    public void setSeri(String seri) {
        Seri = seri;
    }

    public String getBiletNo() {
        return BiletNo;
    }

    public void setBiletNo(String biletNo) {
        BiletNo = biletNo;
    }

    public class Response extends mdlBaseResponse<mdlTicketSimple> {

    }
}
