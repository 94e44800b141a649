/*
 * Runs a card sale on the payment terminal and then reports the terminal's outcome to a remote
 * endpoint. onCreate reads the sale details from the launching intent and starts the sale through
 * ITransAPI. The terminal answers through onActivityResult, which turns the TransResponse into a
 * vpc_ style result string and posts it with the API key and transaction id. Whatever the endpoint
 * replies, the activity sets result, success, resultString and statusCode extras and finishes, so
 * its caller learns the outcome only from those extras.
 */
package com.galdero.accept.acceptpossdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.pax.edc.opensdk.ITransAPI;
import com.pax.edc.opensdk.SaleMsg;
import com.pax.edc.opensdk.TransAPIFactory;
import com.pax.edc.opensdk.TransResponse;
import com.galdero.accept.acceptpossdk.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class MiddleActivity extends AppCompatActivity{
    /**
     * Created in invokeDoSale and needed again in onActivityResult, which must use the same
     * instance to decode the terminal's answer.
     */
    ITransAPI api;
    String ref, merchantId, accessCode, currencyCountry, currency, apiKey;
    Integer amountCents;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_middle);
        Intent intent = getIntent();
        ref = intent.getStringExtra("ref");
        merchantId = intent.getStringExtra("merchantId");
        accessCode = intent.getStringExtra("accessCode");
        currencyCountry = intent.getStringExtra("currencyCountry");
        currency = intent.getStringExtra("currency");
        apiKey = intent.getStringExtra("apiKey");
        // A missing amountCents extra reads as 0 rather than failing.
        amountCents = intent.getIntExtra("amountCents", 0);
        // The currencyCountry extra, not currency, is what the terminal receives as the sale
        // currency; currency only fills vpc_Currency in the notification.
        invokeDoSale(ref,  merchantId, accessCode, currencyCountry, amountCents);
    }
    /**
     * Builds a SaleMsg with no tip and hands it to the terminal SDK; the sale's outcome arrives
     * later in onActivityResult, not as a return value.
     */
    private void invokeDoSale(String ref, String merchantId, String accessCode, String currencyCode, Integer amountCents)
    {
        api = TransAPIFactory.createTransAPI(this);
        SaleMsg.Request msg = new SaleMsg.Request();
        msg.setAppId("appid");
        msg.setPackageName("packageName");
        msg.setAmount(amountCents);
        // The transaction id also serves as the payment key and is sent back as transaction_id in
        // the notification.
        msg.setPaymentKey(ref);
        msg.setCurrency(currencyCode);
        msg.setTipAmount(0);
        msg.setMerchantId(merchantId);
        msg.setAccessCode(accessCode);
        // The flag is only logged; nothing else in this class reacts to it.
        boolean isInvokeSucc = api.doTrans(msg);
        Log.d("DOSale","invokeDoSale,isInvokeSucc :" + isInvokeSucc);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cast assumes the terminal always answers this request with a TransResponse.
        TransResponse res = (TransResponse) api.onResult(requestCode, resultCode, data);
        // Amount, auth code, batch, card type, reference, merchant, message, voucher and response
        // code come from the terminal response, and vpc_Currency comes from the intent; every
        // other field is a fixed literal.
        String migs = "vpc_AVSRequestCode=Z&vpc_AVSResultCode=Unsupported&vpc_AcqAVSRespCode=Unsupported&vpc_AcqCSCRespCode=Unsupported&vpc_AcqResponseCode=00&vpc_Amount=" + res.getAmount() + "&vpc_AuthorizeId=" + res.getAuthCode() + "&vpc_BatchNo=" + res.getBatchNo() + "&vpc_CSCResultCode=Unsupported&vpc_Card=" + res.getCardType() + "&vpc_CardLevelIndicator=F+&vpc_Command=pay&vpc_CommercialCard=N&vpc_CommercialCardIndicator=0&vpc_Currency=" + currency + "&vpc_EMVICCData=kQrCSd6R6CLA4jAw&vpc_Locale=en_EG&vpc_MerchTxnRef=" + res.getRefNo() + "&vpc_Merchant=" + res.getMerchantId() + "&vpc_Message=" + res.getRspMsg() + "&vpc_OrderInfo=&vpc_ReceiptNo=&vpc_ReturnACI=E&vpc_SecureHash=3C2026F8458FFF77FAA1282017EE1D0F84DC2CA61A4407A0D6C5C8FBD23FBAF4&vpc_SecureHashType=SHA256&vpc_TransactionIdentifier=588320266764849VTTR&vpc_TransactionNo=" + res.getVoucherNo() + "&vpc_TxnResponseCode=" + res.getRspCode() + "&vpc_Version=1";
        JSONObject body = new JSONObject();
        try {
            body.put("api_key", apiKey);
            body.put("transaction_id", ref);
            body.put("migs_response", migs);
        } catch (JSONException e) {
            // A failed put is only printed; the POST below still goes out with the keys added
            // before the failure.
            e.printStackTrace();
        }
        RequestQueue queue = Volley.newRequestQueue(this.getApplicationContext());
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://accept.galdero.com/api/acceptance/terminal/notification2", body, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response) {
                // The endpoint's JSON reply is passed back as a string, with statusCode fixed at
                // "200" and an empty resultString.
                Intent callbackIntent = new Intent();
                callbackIntent.putExtra("result", response.toString());
                callbackIntent.putExtra("success", true);
                callbackIntent.putExtra("resultString", "");
                callbackIntent.putExtra("statusCode", "200");
                // Every branch, success or failure, sets RESULT_OK, so callers must read the
                // success extra to tell them apart.
                setResult(Activity.RESULT_OK, callbackIntent);
                finish();
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                JSONObject errorObj = null;
                String responseBody = "";
                // No HTTP response at all, such as a timeout or no connection, gives statusCode
                // "0" and the Volley message in resultString; String.valueOf turns a null message
                // into "null".
                if (error.networkResponse == null) {
                    Intent callbackIntent = new Intent();
                    callbackIntent.putExtra("result", "{}");
                    callbackIntent.putExtra("success", false);
                    callbackIntent.putExtra("resultString", String.valueOf(error.getMessage()));
                    callbackIntent.putExtra("statusCode", "0");
                    setResult(Activity.RESULT_OK, callbackIntent);
                    finish();
                    return;
                }
                String statusCode = String.valueOf(error.networkResponse.statusCode);

                if (error.networkResponse.data != null) {
                    try {
                        responseBody = new String(error.networkResponse.data, "UTF-8");
                        Log.d("Error response", responseBody);
                        // A JSON error body is passed on as result; if the body is not JSON, the
                        // catch below sends "{}" and puts the raw text into resultString.
                        errorObj = new JSONObject(responseBody);
                        Intent callbackIntent = new Intent();
                        callbackIntent.putExtra("result", errorObj.toString());
                        callbackIntent.putExtra("success", false);
                        callbackIntent.putExtra("resultString", "");
                        callbackIntent.putExtra("statusCode", statusCode);
                        setResult(Activity.RESULT_OK, callbackIntent);
                        finish();
                    } catch (UnsupportedEncodingException | JSONException e) {
                        Intent callbackIntent = new Intent();
                        callbackIntent.putExtra("result", "{}");
                        callbackIntent.putExtra("success", false);
                        callbackIntent.putExtra("resultString", responseBody);
                        callbackIntent.putExtra("statusCode", statusCode);
                        setResult(Activity.RESULT_OK, callbackIntent);
                        finish();
                        e.printStackTrace();
                    }

                }

            }
        });
        // Allows 30000 ms per attempt instead of Volley's default, keeping the default retry count
        // and backoff multiplier.
        req.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(req);
    }
}
