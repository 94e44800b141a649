/*
 * Names the four printer kinds as constants, STANDART, CT200, SUNMIV1 and PAXA920.
 */
package com.torvenix.sejourmobile.core.data.model.printer;

public enum PrinterType {
    STANDART, CT200, SUNMIV1, PAXA920
}
