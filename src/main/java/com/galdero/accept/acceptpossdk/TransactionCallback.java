/*
 * Reports failures of Transaction's request: success flag, parsed reply, text and HTTP status.
 */
package com.galdero.accept.acceptpossdk;

import org.json.JSONObject;

public interface TransactionCallback
{

    void callback(Boolean success, JSONObject response, String resultString, String statusCode);
}
