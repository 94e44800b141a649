/*
 * Wraps the general application settings in a single General field.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlApplicationSystem {
    private mdlApplicationGeneral General;

    /**
     * Creates and keeps an empty mdlApplicationGeneral on first access, so this getter never
     * returns null; passing null to setGeneral brings that behaviour back.
     */
    public mdlApplicationGeneral getGeneral() {
        if (General == null) {
            General = new mdlApplicationGeneral();
        }
        return General;
    }

    public void setGeneral(mdlApplicationGeneral general) {
        General = general;
    }
}
