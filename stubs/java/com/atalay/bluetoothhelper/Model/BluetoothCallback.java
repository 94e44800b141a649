/*
 * Local stand-in for the "bluetoothhelper" printer library (com.atalay.bluetoothhelper, not served
 * by any registry), written for this project from the app's callers: what BluetoothProvider
 * reports while it prints. The app's core.data.model.BluetoothCallback extends this one and adds
 * openPrintList / getMobBiletLogo; TicketPreviewPresenter overrides these four.
 */
package com.atalay.bluetoothhelper.Model;

public interface BluetoothCallback {

    /** A print run started. */
    void onBegin();

    /** A print run finished. */
    void onSuccessful();

    /** A print run failed, or something the caller should show went wrong. */
    void onError(String error);

    /** An error the caller must show even when it would skip ordinary ones. */
    void onErrorImportant(String error);
}
