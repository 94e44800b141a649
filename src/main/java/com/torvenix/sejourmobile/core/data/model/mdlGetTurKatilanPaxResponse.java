/*
 * Gson-annotated row holding two names and three participant counts. Since the class is its own
 * envelope type, one class describes both the wrapper and its rows.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

/**
 * Both the response envelope and one row of it: participants per tour and region.
 */
public class mdlGetTurKatilanPaxResponse extends mdlBaseResponse<mdlGetTurKatilanPaxResponse> {

    /**
     * Start as "", so a row without names can still be filtered.
     */
    @Expose
    private String TurAdi = "";
    @Expose
    private String BolgeAdi = "";
    /**
     * The counts are primitive ints, so a missing value reads as 0 and sums over rows need no null
     * checks.
     */
    @Expose
    private int KatilanYet;
    @Expose
    private int KatilanCoc;
    @Expose
    private int KatilanBeb;

    /**
     * Covers a null that deserialization writes over the "" initializer when the JSON holds an
     * explicit null.
     */
    public String getTurAdi() {
        return TurAdi == null ? "" : TurAdi;
    }

    public String getBolgeAdi() {
        return BolgeAdi == null ? "" : BolgeAdi;
    }

    public int getKatilanYet() {
        return KatilanYet;
    }

    public int getKatilanCoc() {
        return KatilanCoc;
    }

    public int getKatilanBeb() {
        return KatilanBeb;
    }
}
