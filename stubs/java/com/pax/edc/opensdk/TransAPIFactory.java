/*
 * Local stand-in for the PAX EDC open SDK (com.pax.edc.opensdk, vendor library, not served by any
 * registry), written for this project from the app's caller MiddleActivity (PAX A920 card sale).
 * Gives the ITransAPI of an Activity; here the stand-in one (see PaxEdcStandIn).
 */
package com.pax.edc.opensdk;

import android.app.Activity;

public final class TransAPIFactory {

    private TransAPIFactory() {
    }

    public static ITransAPI createTransAPI(Activity activity) {
        return new PaxEdcStandIn.StandInTransAPI(activity);
    }
}
