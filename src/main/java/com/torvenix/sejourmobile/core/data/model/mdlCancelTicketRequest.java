/*
 * Cancellation request made of the shared base fields plus the id of the tour ticket to cancel.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlCancelTicketRequest extends mdlBaseRequest {
    private int TourTicketID;

    public int getTourTicketID() {
        return TourTicketID;
    }

    public void setTourTicketID(int tourTicketID) {
        TourTicketID = tourTicketID;
    }
}
