/*
 * Extends mdlBaseRequest with public fields InfDate, Otel and a Grouped flag that defaults to
 * false.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlInfoCactailRequest extends mdlBaseRequest {

    public String InfDate;
    public String Otel;
    public boolean Grouped;

}
