/*
 * Extends the bluetoothhelper library's callback with a hook that receives a BluetoothProvider and
 * a getter for a logo string.
 */
package com.torvenix.sejourmobile.core.data.model;

import com.atalay.bluetoothhelper.Provider.BluetoothProvider;

public interface BluetoothCallback extends com.atalay.bluetoothhelper.Model.BluetoothCallback {
    void openPrintList(BluetoothProvider provider);

    String getMobBiletLogo();
}
