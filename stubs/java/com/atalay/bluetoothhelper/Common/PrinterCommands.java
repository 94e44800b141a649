/*
 * Local stand-in for the "bluetoothhelper" printer library (com.atalay.bluetoothhelper, not served
 * by any registry), written for this project from the app's callers: raw printer commands. Only
 * FEED_LINE_2 is used (PrinterDefault); it is the ESC/POS "print and feed n lines" command
 * (ESC 'd' n) with n = 2.
 */
package com.atalay.bluetoothhelper.Common;

public final class PrinterCommands {

    public static final byte[] FEED_LINE_2 = {0x1B, 0x64, 0x02};

    private PrinterCommands() {
    }
}
