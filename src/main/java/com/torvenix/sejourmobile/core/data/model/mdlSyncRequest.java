/*
 * A sync request that carries a hotel string. The guide id is passed to the inherited setGuideID
 * instead of a field declared here.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Bilgileri güncellerken
 *
 */
public class mdlSyncRequest extends mdlBaseRequest {
    private String Hotel;

    public mdlSyncRequest(String hotel, int guideId) {
        Hotel = hotel;
        setGuideID(guideId);
    }
}
