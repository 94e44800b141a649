/*
 * Sale request actions with ids 1 to 3. fromId looks the id up in order and returns null when
 * nothing matches, so fromId(0) gives null.
 */
package com.torvenix.sejourmobile.core.data.model;

public enum enmSaleRequest {
    RESERVE(1), DELETE(2), SOLD(3);
    private int value;

    enmSaleRequest(int value) {
        this.value = value;
    }

    public int id() {
        return value;
    }

    public static enmSaleRequest fromId(int id) {
        for (enmSaleRequest saleRequest : enmSaleRequest.values()) {
            if (saleRequest.value == id) {
                return saleRequest;
            }
        }
        return null;
    }
}
