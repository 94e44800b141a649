/*
 * A request that adds two string fields, a merchant id and a transaction response text, to
 * mdlBaseRequest. Both stay null until set and are stored without checks.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlPaidRequest extends mdlBaseRequest {
    private String MerchantId;
    private String TransactionResponse;

    public String getMerchantId() {
        return MerchantId;
    }

    public void setMerchantId(String merchantId) {
        MerchantId = merchantId;
    }

    public String getTransactionResponse() {
        return TransactionResponse;
    }

    public void setTransactionResponse(String transactionResponse) {
        TransactionResponse = transactionResponse;
    }
}
