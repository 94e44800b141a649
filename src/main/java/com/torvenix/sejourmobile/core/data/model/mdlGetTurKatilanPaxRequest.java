/*
 * Adds two date strings to the mdlBaseRequest fields; they are set once in the constructor, stored
 * unchecked, and have no getters.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Date range of the tour participant report, both dates as "yyyy-MM-dd".
 */
public class mdlGetTurKatilanPaxRequest extends mdlBaseRequest {

    private String BegDate;
    private String EndDate;

    public mdlGetTurKatilanPaxRequest(String begDate, String endDate) {
        BegDate = begDate;
        EndDate = endDate;
    }
}
