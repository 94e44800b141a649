/*
 * Local stand-in for the PAX EDC open SDK (com.pax.edc.opensdk, vendor library, not served by any
 * registry), written for this project from the app's caller MiddleActivity (PAX A920 card sale).
 * The payment app front end: doTrans hands a request over, onResult reads the answer in the
 * calling Activity's onActivityResult.
 */
package com.pax.edc.opensdk;

import android.content.Intent;

public interface ITransAPI {

    /** true when the request was handed over. */
    boolean doTrans(BaseRequest request);

    /** The answer to the last request; a TransResponse for a sale. */
    BaseResponse onResult(int requestCode, int resultCode, Intent data);
}
