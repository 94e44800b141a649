/*
 * Contract for a pluggable printer that is configured through its setters and started with print,
 * with hasError exposing an error state. setActivity returns the printer itself, so a call chain
 * can start with it.
 */
package com.torvenix.sejourmobile.core.data.interfaces;

import android.app.Activity;

import com.torvenix.sejourmobile.core.data.model.BluetoothCallback;

import java.util.LinkedHashMap;
import java.util.List;

public interface IPrinter {

    /**
     * A LinkedHashMap, so entries come back in the order the implementation inserted them; both
     * keys and values are ints.
     */
    LinkedHashMap<Integer, Integer> getPaymentMethods(boolean isCreditCardAvailable);

    IPrinter setActivity(Activity activity);

    String title();

    String key();

    List<String> availableCustomer();

    void print();

    boolean hasError();

    void setBluetoothCallback(BluetoothCallback bluetoothCallback);

    void setDeviceAddress(String deviceAddress);

    void setCopyCount(int count);

    void setPrintableText(String text);

    void setLogoPrintable(boolean allowLogoPrint);
}
