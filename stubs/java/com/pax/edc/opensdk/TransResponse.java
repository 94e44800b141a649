/*
 * Local stand-in for the PAX EDC open SDK (com.pax.edc.opensdk, vendor library, not served by any
 * registry), written for this project from the app's caller MiddleActivity (PAX A920 card sale).
 * The result of a card transaction, as MiddleActivity reads it.
 */
package com.pax.edc.opensdk;

public class TransResponse extends BaseResponse {

    private long amount;
    private String authCode;
    private String batchNo;
    private String cardType;
    private String refNo;
    private String merchantId;
    private String voucherNo;

    public long getAmount() { return amount; }

    public void setAmount(long amount) { this.amount = amount; }

    public String getAuthCode() { return authCode; }

    public void setAuthCode(String authCode) { this.authCode = authCode; }

    public String getBatchNo() { return batchNo; }

    public void setBatchNo(String batchNo) { this.batchNo = batchNo; }

    public String getCardType() { return cardType; }

    public void setCardType(String cardType) { this.cardType = cardType; }

    public String getRefNo() { return refNo; }

    public void setRefNo(String refNo) { this.refNo = refNo; }

    public String getMerchantId() { return merchantId; }

    public void setMerchantId(String merchantId) { this.merchantId = merchantId; }

    public String getVoucherNo() { return voucherNo; }

    public void setVoucherNo(String voucherNo) { this.voucherNo = voucherNo; }

    @Override
    public String toString() {
        return "TransResponse{rspCode=" + getRspCode() + ", rspMsg=" + getRspMsg() + ", amount=" + amount
                + ", authCode=" + authCode + ", refNo=" + refNo + ", voucherNo=" + voucherNo
                + ", batchNo=" + batchNo + ", merchantId=" + merchantId + "}";
    }
}
