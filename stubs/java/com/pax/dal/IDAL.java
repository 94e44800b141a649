/*
 * Local stand-in for the PAX device access library (com.pax.dal, part of the PAX NeptuneLite
 * vendor jar, not served by any registry), written for this project from the app's caller
 * PrinterPaxA920: the device handle; only the printer is used.
 */
package com.pax.dal;

public interface IDAL {

    IPrinter getPrinter();
}
