/*
 * Local stand-in for the PAX EDC open SDK (com.pax.edc.opensdk, vendor library, not served by any
 * registry), written for this project from the app's caller MiddleActivity (PAX A920 card sale).
 * The sale message; only its request is built by the app.
 */
package com.pax.edc.opensdk;

public final class SaleMsg {

    private SaleMsg() {
    }

    /** A card sale: amount and tip in minor units, plus the gateway's references. */
    public static class Request extends BaseRequest {
        private long amount;
        private long tipAmount;
        private String paymentKey;
        private String currency;
        private String merchantId;
        private String accessCode;

        public long getAmount() { return amount; }

        public void setAmount(long amount) { this.amount = amount; }

        public long getTipAmount() { return tipAmount; }

        public void setTipAmount(long tipAmount) { this.tipAmount = tipAmount; }

        public String getPaymentKey() { return paymentKey; }

        public void setPaymentKey(String paymentKey) { this.paymentKey = paymentKey; }

        public String getCurrency() { return currency; }

        public void setCurrency(String currency) { this.currency = currency; }

        public String getMerchantId() { return merchantId; }

        public void setMerchantId(String merchantId) { this.merchantId = merchantId; }

        public String getAccessCode() { return accessCode; }

        public void setAccessCode(String accessCode) { this.accessCode = accessCode; }
    }
}
