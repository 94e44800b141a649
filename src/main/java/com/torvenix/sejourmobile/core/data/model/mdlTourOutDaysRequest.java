/*
 * Adds a single Tour string to whatever mdlBaseRequest already carries.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlTourOutDaysRequest extends mdlBaseRequest {
    private String Tour;

    public String getTour() {
        return Tour;
    }

    public void setTour(String tour) {
        Tour = tour;
    }
}
