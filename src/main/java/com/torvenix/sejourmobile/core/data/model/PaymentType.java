/*
 * Payment choices, each pairing a one-letter code with a string resource id for its label.
 * toString returns the code, not the constant name.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.torvenix.sejourmobile.R;

public enum PaymentType {
    /**
     * The last three constants share the code "K", so equalsName("K") is true for each of them and
     * their toString values cannot be told apart.
     */
    Cash("N", R.string.cash), CreditCard("K", R.string.creditcard),PaxA920("K",R.string.pay_with_a920), SUNMINI("K",R.string.pay_with_sunmi);
    private final String code;
    private final int textResource;

    PaymentType(String code, int textResource) {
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
