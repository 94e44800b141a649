/*
 * Kinds of Bluetooth device, with None meaning no device.
 */
package com.torvenix.sejourmobile.core.data.model;

public enum BluetoothDeviceType {
    None, Printer, MiniPos
}
