/*
 * Local stand-in for the PAX device access library (com.pax.dal, part of the PAX NeptuneLite
 * vendor jar, not served by any registry), written for this project from the app's caller
 * PrinterPaxA920, which catches it: a printer failure.
 */
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {

    private final int errCode;

    public PrinterDevException(int errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
