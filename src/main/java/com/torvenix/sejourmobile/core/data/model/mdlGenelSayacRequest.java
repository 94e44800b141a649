/*
 * Request body with no fields of its own; everything sent comes from mdlBaseRequest.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Asks the server for the next value of the general counter. Only the base fields are sent.
 */
public class mdlGenelSayacRequest extends mdlBaseRequest {

    public mdlGenelSayacRequest() {

    }
}
