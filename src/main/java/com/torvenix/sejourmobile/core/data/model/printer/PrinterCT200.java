/*
 * Drives a built-in printer through Android's PrinterManager, drawing an optional logo bitmap and
 * the ticket text as page graphics. The constructor opens the manager and sets the page up, and
 * any failure there is recorded in hasError. The setters store text, logo flag, callback, activity
 * and copy count, and print reads them all. Each print closes the manager at the end and nulls it,
 * so the next print opens and sets up a fresh one.
 */
package com.torvenix.sejourmobile.core.data.model.printer;

import android.app.Activity;
import android.device.PrinterManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.atalay.bluetoothhelper.Common.UtilsImage;
import com.torvenix.sejourmobile.R;
import com.torvenix.sejourmobile.core.data.interfaces.IPrinter;
import com.torvenix.sejourmobile.core.data.model.BluetoothCallback;
import com.torvenix.sejourmobile.core.data.model.PaymentType;
import com.torvenix.sejourmobile.core.util.UtilsHtml;
import com.torvenix.sejourmobile.core.util.UtilsString;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class PrinterCT200 implements IPrinter {

    /**
     * Holds the text after character replacement and br conversion, always ending in five line
     * feeds.
     */
    private String printableText;
    private boolean allowLogoPrint;
    private BluetoothCallback bluetoothCallback;
    private Bitmap logobitmap;
    private Activity mActivity;

    private int copyCount;
    private String deviceAddress;
    /**
     * Only the constructor sets this; failures during print are not recorded here.
     */
    private boolean hasError = false;

    /**
     * Null between a finished print and the next one, which recreates it.
     */
    private PrinterManager printer;

    public PrinterCT200() {
        try {
            printer = new PrinterManager();
            // Page setup must match the one print uses when reopening the manager.
            printer.setupPage(384, -1);
        } catch (Exception e) {
            hasError = true;
        }
    }

    @Override
    public void setPrintableText(String printableText) {
        // Characters are replaced first, then br tags become line breaks; the trailing line feeds
        // leave blank lines after the text.
        String text = UtilsString.replaceCharacter(printableText);
        this.printableText = UtilsHtml.brToLB(text, 0);
        this.printableText += "\n\n\n\n\n";
    }

    @Override
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void print() {
        // dismiss() closes the page manager after each print; the next print opens a new one.
        if (printer == null) {
            printer = new PrinterManager();
            printer.setupPage(384, -1);
        }

        // The logo is used only when a callback is set; an empty logo reports an error and returns
        // before anything is drawn.
        if (allowLogoPrint) {
            if (bluetoothCallback != null) {
                String mobBiletLogo = bluetoothCallback.getMobBiletLogo();
                if (TextUtils.isEmpty(mobBiletLogo)) {
                    bluetoothCallback.onError(mActivity.getString(R.string.err_ticket_logo_notfound));
                    return;
                }

                logobitmap = UtilsImage.base64ToBitmap(mobBiletLogo);
                // Text is drawn from y 0 while the bitmap sits near the top, so five leading blank
                // lines move the text below the logo.
                printableText = "\n\n\n\n\n" + printableText;
            }
        }

        // A copy count of zero or less draws nothing but still closes the manager.
        for (int i = 0; i < copyCount ; i++) {
            if(logobitmap != null)
                printer.drawBitmap(logobitmap, 100, 10);

            printer.prn_drawText(printableText, 5, 0, "arial", 22, false, false, 0);
            // A result of -1 shows an out-of-paper toast, yet the loop still goes on to the
            // remaining copies.
            int ret = printer.printPage(0);
            if(ret == -1){
                Toast.makeText(mActivity, "Out of paper ！！！", Toast.LENGTH_SHORT).show();
            }
            try {
                // Waits one second after each copy on the calling thread.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        dismiss();
    }

    @Override
    public boolean hasError() {
        return hasError;
    }

    @Override
    public String key() {
        return "CT200";
    }

    @Override
    public String title() {
        return "CT200";
    }

    @Override
    public List<String> availableCustomer() {
        return Collections.emptyList();
    }

    @Override
    public LinkedHashMap<Integer, Integer> getPaymentMethods(boolean isKKMActive) {
        LinkedHashMap<Integer, Integer> paymentMethods = new LinkedHashMap<>();
        paymentMethods.put(0, PaymentType.Cash.ordinal());
        if (isKKMActive)
            paymentMethods.put(1, PaymentType.CreditCard.ordinal());

        return paymentMethods;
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
        copyCount = count;
    }

    /**
     * Requires a non-null printer, which print guarantees by reopening it first.
     */
    private void dismiss(){
        printer.close();
        printer = null;
    }
}
