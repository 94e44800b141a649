/*
 * Payment choices mapped for Gson. Each @SerializedName ties a JSON code to its constant, and
 * unlike PaymentType every constant here has a distinct code, so the same code drives both
 * serialization and equalsName.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.SerializedName;
import com.torvenix.sejourmobile.R;

public enum PaymentTypeS {

    @SerializedName("N")Cash("N", R.string.cash),
    @SerializedName("K") CreditCard("K", R.string.creditcard),
    /**
     * Uses the code "P", whereas the matching constant in PaymentType uses "K".
     */
    @SerializedName("P") PaxA920("P",R.string.pay_with_a920);

    private final String code;
    private final int textResource;

    PaymentTypeS(String code, int textResource) {
        this.code = code;
        this.textResource = textResource;
    }

    public boolean equalsName(String otherName) {
        return (code.equals(otherName));
    }

    public String toString() {
        return code;
    }

    public int getTextResource() {
        return textResource;
    }
}
