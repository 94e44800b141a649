/*
 * A request object, extending mdlBaseRequest, that carries one Guide string; the constructor
 * requires it.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlUnUsedTicketNrsRequest extends mdlBaseRequest {

    private String Guide;

    public mdlUnUsedTicketNrsRequest(String guide) {
        Guide = guide;
    }

    public String getGuide() {
        return Guide;
    }

    public void setGuide(String guide) {
        Guide = guide;
    }
}
