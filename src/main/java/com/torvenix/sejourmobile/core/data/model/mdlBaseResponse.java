/*
 * Generic server reply envelope holding an error flag, a message and Data, whose Table list holds
 * rows of type T. The Response subclasses in the model classes fix T so that a concrete class
 * names each reply shape.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class mdlBaseResponse<T> {

    @Expose
    private boolean Error;
    @Expose
    private String ErrorMsg;
    @Expose
    private ResponseData<T> Data;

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

    public ResponseData<T> getData() {
        return Data;
    }

    public void setData(ResponseData<T> data) {
        Data = data;
    }

    /**
     * Reads Data.Table directly and skips getTable's lazy list, so a null Data or Table throws
     * NullPointerException and an empty list throws IndexOutOfBoundsException.
     */
    public T getFirstData() {
        return Data.Table.get(0);
    }

    /**
     * Static, with its own T, so callers can name it as mdlBaseResponse.ResponseData<X>.
     */
    public static class ResponseData<T> {

        @Expose
        private List<T> Table;

        public ResponseData() {

        }

        /**
         * Creates and keeps an empty list when none was set, so iterating over an absent table
         * yields nothing instead of failing.
         */
        public List<T> getTable() {
            if (Table == null) {
                Table = new ArrayList<T>();
            }
            return Table;
        }

        public void setTable(List<T> table) {
            Table = table;
        }
    }
}
