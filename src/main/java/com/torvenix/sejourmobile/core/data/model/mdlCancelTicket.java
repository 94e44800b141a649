/*
 * Result of a ticket cancellation call, an error number and a message, wrapped by Response in the
 * standard envelope.
 */
package com.torvenix.sejourmobile.core.data.model;

public class mdlCancelTicket {
    /**
     * Stays 0 when the reply omits it.
     */
    private int ErrorNumber;
    private String ErrorMessage;

    public int getErrorNumber() {
        return ErrorNumber;
    }

    public void setErrorNumber(int errorNumber) {
        ErrorNumber = errorNumber;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public class Response extends mdlBaseResponse<mdlCancelTicket> {

    }
}
