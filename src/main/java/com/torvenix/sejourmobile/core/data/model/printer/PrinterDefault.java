/*
 * Prints over Bluetooth by queuing commands on a BluetoothProvider and then executing them. The
 * provider is created once; setActivity and setBluetoothCallback hand their values to it as well
 * as keeping them here. print needs a device address: without one it reports an error and passes
 * the provider to the callback's printer list, otherwise it configures and connects the provider,
 * queues an optional logo, the text and line feeds, and calls execute. Copies are left to the
 * provider through setCopyCount.
 */
package com.torvenix.sejourmobile.core.data.model.printer;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.atalay.bluetoothhelper.Common.PrinterCommands;
import com.atalay.bluetoothhelper.Provider.BluetoothProvider;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.interfaces.IPrinter;
import com.torvenix.sejourmobile.core.data.model.BluetoothCallback;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.util.UtilsString;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class PrinterDefault implements IPrinter {

    private String printableText;
    private boolean allowLogoPrint;
    private BluetoothCallback bluetoothCallback;
    private Activity mActivity;

    /**
     * Shared by every print call and by the printer list opened in showUnpair.
     */
    private BluetoothProvider bluetoothProvider;
    private int copyCount;
    private String deviceAddress;
    /**
     * No shown code assigns this, so hasError returns false.
     */
    private boolean hasError;

    public PrinterDefault() {
        bluetoothProvider = new BluetoothProvider();
    }

    @Override
    public void setPrintableText(String printableText) {
        // Unlike the other printers no br conversion or padding is applied; print appends its own
        // line feeds.
        this.printableText = UtilsString.replaceCharacter(printableText);
        Log.d("IPrinter", "Setted printable text :" + this.printableText + "\n\n");
    }

    @Override
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void print() {

        // setDeviceAddress must be called first; an empty address only reports the unpaired error
        // when a callback is set, and returns either way.
        if (deviceAddress.isEmpty()) {
            if (bluetoothCallback != null) {
                showUnpair();
            }
            return;
        }

        // The provider is given its address, connected and told the copy count before any content
        // is queued.
        bluetoothProvider.showPrinterListActivity(false)
                .setDeviceAddress(deviceAddress)
                .connect()
                .setCopyCount(copyCount);

        if (allowLogoPrint) {
            if (bluetoothCallback != null) {
                String mobBiletLogo = bluetoothCallback.getMobBiletLogo();
                if (TextUtils.isEmpty(mobBiletLogo)) {
                    bluetoothCallback.onError(mActivity.getString(R.string.err_ticket_logo_notfound));
                    return;
                }

                // The logo goes to the provider as its base64 string, between an empty byte array
                // and a two-line feed.
                bluetoothProvider.printByteArray(new byte[]{})
                        .printImageText(mobBiletLogo)
                        .printByteArray(PrinterCommands.FEED_LINE_2);

                bluetoothProvider.printByteArray(new byte[]{});
            }
        }

        Log.d("IPrinter", "Printing printable text :" + printableText + "\n\n\n\n");

        bluetoothProvider.printText(printableText);

        // Six FEED_LINE_2 commands follow the text, giving twelve feed lines.
        for (int i = 0; i < 6; i++) {
            bluetoothProvider.printByteArray(PrinterCommands.FEED_LINE_2);
        }

        // execute comes last, after connect and all queued content.
        bluetoothProvider.execute();
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public String key() {
        return "Standart";
    }

    @Override
    public String title() {
        // Needs setActivity first, since the title comes from a string resource.
        return mActivity.getString(R.string.printer_standart);
    }

    @Override
    public List<String> availableCustomer() {
        return Arrays.asList();
    }

    @Override
    public LinkedHashMap<Integer, Integer> getPaymentMethods(boolean isKKMActive) {
        LinkedHashMap<Integer, Integer> paymentMethods = new LinkedHashMap<>();
        paymentMethods.put(0, PaymentType.Cash.ordinal());
        if (isKKMActive)
            paymentMethods.put(1, PaymentType.CreditCard.ordinal());

        return paymentMethods;
    }

    /**
     * Requires a non-null callback; reports the error, then hands over the provider so
     * openPrintList can work with the same instance.
     */
    private void showUnpair() {
        bluetoothCallback.onError(mActivity.getString(R.string.err_bluetooth_unsyncbluetooth));

        bluetoothCallback.openPrintList(bluetoothProvider);
    }

    @Override
    public IPrinter setActivity(Activity activity) {
        this.mActivity = activity;
        // The provider needs the same activity, so this must run before print.
        bluetoothProvider.setActivity(activity);

        return this;
    }

    @Override
    public void setBluetoothCallback(BluetoothCallback bluetoothCallback) {
        this.bluetoothCallback = bluetoothCallback;
        // The provider gets the callback too, so its events reach the same listener.
        bluetoothProvider.setCallback(bluetoothCallback);
    }

    @Override
    public void setLogoPrintable(boolean allowLogoPrint) {
        this.allowLogoPrint = allowLogoPrint;
    }

    @Override
    public void setCopyCount(int count) {
        copyCount = count;
    }
}
