/*
 * Prints on a SUNMI device through the SUNMIHelper singleton rather than a Bluetooth address. The
 * constructor only checks that the helper can be obtained and records a failure in hasError. print
 * connects the printer service with the stored activity, prints the optional logo and the text
 * once per copy, and disconnects in a finally block. Any exception during printing also sets
 * hasError, which stays set for the rest of the object's life.
 */
package com.torvenix.sejourmobile.core.data.model.printer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.atalay.bluetoothhelper.Common.UtilsImage;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.interfaces.IPrinter;
import com.torvenix.sejourmobile.core.data.model.BluetoothCallback;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.helper.SUNMIHelper;
import com.torvenix.sejourmobile.core.util.UtilsHtml;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

public class PrinterSUNMIV1 implements IPrinter {

    private String printableText;
    private boolean allowLogoPrint;
    private BluetoothCallback bluetoothCallback;
    private Bitmap logobitmap;
    private Activity mActivity;

    private int copyCount;
    private boolean hasError = false;


    public PrinterSUNMIV1() {
        try {
            // The instance is not kept; the call only detects whether obtaining the helper throws.
            SUNMIHelper.getInstance();
        } catch (Exception e) {
            hasError = true;
        }
    }

    @Override
    public void setPrintableText(String printableText) {
        // Only br tags are converted here, with no character replacement, and five line feeds are
        // appended.
        this.printableText = UtilsHtml.brToLB(printableText, 0);
        this.printableText += "\n\n\n\n\n";
    }

    /**
     * Ignored, since printing goes through the helper's service and not an address.
     */
    @Override
    public void setDeviceAddress(String deviceAddress) {

    }

    @Override
    public String title() {
        return "SUNMI V1";
    }

    @Override
    public String key() {
        return "SUNMIV1";
    }

    @Override
    public IPrinter setActivity(Activity activity) {
        this.mActivity = activity;
        return this;
    }

    @Override
    public void setBluetoothCallback(BluetoothCallback bluetoothCallback) {
        this.bluetoothCallback = bluetoothCallback;
    }

    @Override
    public void setLogoPrintable(boolean allowLogoPrint) {
        this.allowLogoPrint = allowLogoPrint;
    }

    @Override
    public void setCopyCount(int count) {
        this.copyCount = count;
    }

    @Override
    public void print() {
        // setActivity must run first, because the service is connected with mActivity.
        SUNMIHelper.getInstance()
                .connectPrinterService(mActivity);
        try {
            if (allowLogoPrint) {
                if (bluetoothCallback != null) {
                    String mobBiletLogo = bluetoothCallback.getMobBiletLogo();
                    if (TextUtils.isEmpty(mobBiletLogo)) {
                        // Returning here still runs the finally block, so the service is
                        // disconnected.
                        bluetoothCallback.onError(mActivity.getString(R.string.err_ticket_logo_notfound));
                        return;
                    }

                    // The bitmap stays in the field, so later prints reuse it unless it is
                    // replaced.
                    logobitmap = UtilsImage.base64ToBitmap(mobBiletLogo);
                    printableText = "\n\n\n\n\n" + printableText;
                }
            }

            // A copy count of zero or less prints nothing but still connects and disconnects.
            for (int i = 0; i < copyCount; i++) {
                if (logobitmap != null)
                    SUNMIHelper.getInstance().printBitmap(logobitmap);

                SUNMIHelper.getInstance().printText(printableText, 22, false, false);
                try {
                    // Waits one second after each copy on the calling thread.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure in logo decoding or printing ends the loop early and marks the printer
            // as failed.
            hasError = true;
        } finally {
            dismiss();
        }
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public List<String> availableCustomer() {
        // Returns a single entry, "-1", unlike the empty lists of the other printers.
        return Arrays.asList("-1");
    }

    @Override
    public LinkedHashMap<Integer, Integer> getPaymentMethods(boolean isKKMActive) {
        // Cash always sits at key 0, and card is added at key 1 only when isKKMActive, with the
        // values as PaymentType ordinals.
        LinkedHashMap<Integer, Integer> paymentMethods = new LinkedHashMap<>();
        paymentMethods.put(0, PaymentType.Cash.ordinal());
        if (isKKMActive)
            paymentMethods.put(1, PaymentType.CreditCard.ordinal());

        return paymentMethods;
    }

    private void dismiss() {
        SUNMIHelper.getInstance().disconnectPrinterService(mActivity);
    }
}
