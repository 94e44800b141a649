/*
 * Local stand-in for the PAX device access library (com.pax.dal, part of the PAX NeptuneLite
 * vendor jar, not served by any registry), written for this project from the app's caller
 * PrinterPaxA920: the built-in printer. init() starts a print buffer, printBitmap / printStr add
 * to it, start() prints it.
 */
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {

    void init() throws PrinterDevException;

    void printBitmap(Bitmap bitmap) throws PrinterDevException;

    /** charset may be null (the default one). */
    void printStr(String str, String charset) throws PrinterDevException;

    /** Prints the buffer; returns the printer status, 0 = done. */
    int start() throws PrinterDevException;
}
