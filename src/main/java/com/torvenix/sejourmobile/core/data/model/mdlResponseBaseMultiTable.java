/*
 * A generic response envelope that pairs a payload of type T with an error flag and message. The
 * @Expose marks put all three fields under Gson's control when Gson is set to honour that
 * annotation.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

public class mdlResponseBaseMultiTable<T> {
    @Expose
    private T Data;

    @Expose
    private boolean Error;

    @Expose
    private String ErrorMsg;

    public mdlResponseBaseMultiTable() {
    }

    public boolean isError() {
        return Error;
    }

    public void setError(boolean error) {
        Error = error;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        ErrorMsg = errorMsg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T data) {
        Data = data;
    }

}
