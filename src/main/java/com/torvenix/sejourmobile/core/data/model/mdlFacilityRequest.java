/*
 * Extends mdlBaseRequest with three string values, Tour, Hotel and Guide, each with a plain setter
 * and getter; none has a default, so an unset one stays null.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlFacilityRequest extends mdlBaseRequest {

    private String Tour;
    private String Hotel;
    private String Guide;

    public void setTour(String tour) {
        Tour = tour;
    }

    public void setHotel(String hotel) {
        Hotel = hotel;
    }

    public void setGuide(String guide) {
        Guide = guide;
    }

    public String getTour() {
        return Tour;
    }

    public String getHotel() {
        return Hotel;
    }

    public String getGuide() {
        return Guide;
    }

}
