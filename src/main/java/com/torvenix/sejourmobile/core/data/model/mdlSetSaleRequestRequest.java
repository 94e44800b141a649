/*
 * A request to act on a sale-request record. It adds an int ProcessType to mdlBaseRequest, which
 * stays 0 until setProcessType is called.
 */
package com.torvenix.sejourmobile.core.data.model;

/**
 * Talep kaydi işlem istek modeli
 *
 */
public class mdlSetSaleRequestRequest extends mdlBaseRequest {
    private int ProcessType;

    public int getProcessType() {
        return ProcessType;
    }

    public void setProcessType(int processType) {
        ProcessType = processType;
    }
}
