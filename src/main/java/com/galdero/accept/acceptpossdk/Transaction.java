/*
 * Starts a terminal card sale in two stages. invokeTransaction posts the configured merchant,
 * terminal, currency and amount to a remote endpoint, and a successful reply supplies the
 * transaction id, access code and sale currency. Those details go to MiddleActivity via
 * startActivityForResult. Failures of this first request come back through the
 * TransactionCallback, while the sale's own outcome reaches the host activity's onActivityResult
 * as MiddleActivity's extras. The setters must be called before invokeTransaction.
 */
package com.galdero.accept.acceptpossdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Transaction {
    private String apiKey, merchantId, currency, terminalId;
    /**
     * Optional: merchant_order_id is sent only when this is non-null.
     */
    private String merchantOrderID = null;
    private Integer amountCents;
    private TransactionCallback listener;
    private Activity activity;
    /**
     * MiddleActivity is started with this code, so the host activity can match the sale result in
     * onActivityResult by it.
     */
    public final static int requestCode = 1234;

    /**
     * The activity gives Volley its context and starts MiddleActivity, so it is the one whose
     * onActivityResult receives the sale result.
     */
    public Transaction(final Activity activity, TransactionCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmountCents(Integer amountCents) {
        this.amountCents = amountCents;
    }

    public void setMerchantORderID(String merchantORderID) {
        this.merchantOrderID = merchantORderID;
    }

    public void invokeTransaction(){
        JSONObject body = new JSONObject();
        try {
            body.put("api_key", apiKey);
            body.put("merchant_id", merchantId);
            body.put("terminal_id", terminalId);
            body.put("currency", currency);
            body.put("amount_cents", amountCents);
            if(this.merchantOrderID != null){
                body.put("merchant_order_id", merchantOrderID);
            }

        } catch (JSONException e) {
            // A failed put is only printed, and the POST is still sent with the keys added so far.
            e.printStackTrace();
        }

        // A new queue is built on every call; no retry policy is set, so Volley's default timeout
        // applies.
        RequestQueue queue = Volley.newRequestQueue(this.activity.getApplicationContext());

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://accept.galdero.com/api/acceptance/terminal/card2", body, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {
                try
                {
                    // All six fields are required: if any one is missing, the method throws into
                    // the catch and MiddleActivity is never started.
                    String ref = response.getString("transaction_id");
                    String merchantId = response.getString("merchant_id");
                    String accessCode = response.getString("access_code");
                    String currencyCountry = response.getString("currency_country");
                    String currency = response.getString("currency");
                    Integer amountCents = response.getInt("amount_cents");
                    Intent myIntent = new Intent(activity, MiddleActivity.class);
                    myIntent.putExtra("ref", ref);
                    myIntent.putExtra("merchantId",merchantId );
                    myIntent.putExtra("accessCode",accessCode);
                    myIntent.putExtra("currencyCountry",currencyCountry);
                    myIntent.putExtra("amountCents", amountCents);
                    myIntent.putExtra("currency", currency);
                    // The API key goes along because MiddleActivity sends it again with its own
                    // notification.
                    myIntent.putExtra("apiKey", apiKey);
                    activity.startActivityForResult(myIntent, requestCode);
                }catch(JSONException e)
                {
                    // The HTTP call itself succeeded, so a parse failure is reported with status
                    // "200" and the exception text as resultString.
                    listener.callback(false, null, e.toString(), "200");
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                JSONObject errorObj = null;
                String responseBody = "";
                if (error.networkResponse == null) {
                    // No response at all, such as a timeout or no network, gives status "0" and
                    // the Volley message.
                    listener.callback(false, null, String.valueOf(error.getMessage()), "0");
                    return;
                }
                String statusCode = String.valueOf(error.networkResponse.statusCode);

                if(error.networkResponse.data!=null) {
                    try {
                        responseBody = new String(error.networkResponse.data,"UTF-8");
                        Log.d("Error response", responseBody);
                        errorObj = new JSONObject(responseBody);
                        // An error status with a JSON body passes the parsed object and an empty
                        // resultString; a non-JSON body goes out as text in resultString with a
                        // null response.
                        listener.callback(false, errorObj, "", statusCode);
                    } catch (UnsupportedEncodingException | JSONException e) {
                        listener.callback(false, null, responseBody, statusCode);
                        e.printStackTrace();
                    }

                }

            }
        });
        queue.add(req);
    }
}
