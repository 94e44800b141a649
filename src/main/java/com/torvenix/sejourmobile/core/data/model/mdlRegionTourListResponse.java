package com.torvenix.sejourmobile.core.data.model;

/**
 * Both the response envelope and one row of the region tour list. No row field is read anywhere
 * yet, so none is declared.
 */
public class mdlRegionTourListResponse extends mdlBaseResponse<mdlRegionTourListResponse> {

}
