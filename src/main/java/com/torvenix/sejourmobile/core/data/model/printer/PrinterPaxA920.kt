/*
 * Prints on the built-in printer of a PAX A920 terminal through the NeptuneLite DAL, as one
 * IPrinter implementation. Callers set the activity, text, copy count, logo flag and callback,
 * then call print. For each copy, print gets a freshly initialised printer from getPrinterObject,
 * queues an optional logo bitmap and the text, and starts the job. It then drops the cached
 * handle, so the next copy initialises again. Failures are logged and recorded in hasError instead
 * of being thrown.
 */
package com.torvenix.sejourmobile.core.data.model.printer

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import com.atalay.bluetoothhelper.Common.UtilsImage
import com.pax.dal.IDAL
import com.pax.dal.exceptions.PrinterDevException
import com.pax.neptunelite.api.NeptuneLiteUser
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.data.interfaces.IPrinter
import com.torvenix.sejourmobile.core.data.model.BluetoothCallback
import com.torvenix.sejourmobile.core.data.model.PaymentType
import com.torvenix.sejourmobile.core.util.UtilsHtml
import com.torvenix.sejourmobile.core.util.UtilsLog
import java.util.Arrays
import java.util.LinkedHashMap

class PrinterPaxA920 : IPrinter {
    override fun key(): String= "PAXA920"

    override fun title(): String = "PAX A920"

    override fun availableCustomer(): List<String> {
        return Arrays.asList("1888301", "0631201")
    }

    fun availableCurrencies(): List<String> {
        return arrayListOf("EGP", "USD", "GBP", "EUR")
    }

    /**
     * Keys are consecutive positions from 0, and values are PaymentType ordinals. For example,
     * true gives {0:Cash, 1:CreditCard, 2:PaxA920}, and false gives {0:Cash, 1:PaxA920}.
     */
    override fun getPaymentMethods(cCardAvailable: Boolean): LinkedHashMap<Int, Int> {
        return LinkedHashMap<Int, Int>().apply {
            put(0, PaymentType.Cash.ordinal)
            val paxPosition: Int;
            if (cCardAvailable) {
                put(1, PaymentType.CreditCard.ordinal)
                paxPosition = 2
            } else {
                paxPosition = 1
            }
            put(paxPosition, PaymentType.PaxA920.ordinal)
        }
    }

    private var iPrinter: com.pax.dal.IPrinter?=null
    private var copyCount:Int=0
    private var printableText: String = ""
    /**
     * print reads this in the logo-error path and in getDal; if it is unset, the resulting
     * exception is caught by print.
     */
    private lateinit var activity: Activity
    /**
     * Only ever set to true, never reset here, so one failure stays reported for the life of the
     * object.
     */
    private var hasError: Boolean = false;
    private var allowLogoPrint = false
    private var logobitmap: Bitmap? = null
    private var bluetoothCallback: BluetoothCallback? = null

    override fun setPrintableText(printableText: String) {
        // Five trailing newlines are added here, and print appends five more after the text.
        this.printableText = UtilsHtml.brToLB(printableText, 0);
        this.printableText += "\n" + "\n" + "\n" + "\n" + "\n"
    }


    override fun setActivity(activity: Activity): IPrinter {
        this.activity = activity;
        return this
    }

    /**
     * Ignored, because the printer is reached through the DAL rather than by address.
     */
    override fun setDeviceAddress(deviceAddress: String) {

    }

    override fun setBluetoothCallback(callback: BluetoothCallback) {
        this.bluetoothCallback = callback
    }

    override fun setLogoPrintable(value: Boolean) {
        this.allowLogoPrint = value;
    }

    /**
     * Starts at 0, so print outputs nothing until a positive count is set.
     */
    override fun setCopyCount(copyCount: Int) {
        this.copyCount = copyCount;
    }

    override fun print() {
        try{
            // Without a callback there is no logo source, so the logo is skipped without error.
            if (allowLogoPrint && bluetoothCallback != null) {
                val base64: String? = bluetoothCallback?.mobBiletLogo
                if (TextUtils.isEmpty(base64)) {
                    bluetoothCallback?.onError(activity.getString(R.string.err_ticket_logo_notfound))
                    // A missing logo cancels the whole print; the failure is reported to the
                    // callback and hasError is not set.
                    return
                } else {
                    logobitmap = UtilsImage.base64ToBitmap(base64)
                    printableText = "\n\n\n\n\n" + printableText
                }

            }
            printableText += "\n" + "\n" + "\n" + "\n" + "\n"
            // Within one copy, the three getPrinterObject calls share one cached handle until
            // clearPrinterCache runs.
            for (i in 0 until copyCount) {
                if (logobitmap != null) getPrinterObject().printBitmap(logobitmap);
                getPrinterObject().printStr(printableText, null)
                getPrinterObject().start()
                // Clearing the handle forces the next copy to fetch the DAL and call init again.
                clearPrinterCache()
            }
        }catch (ex: Exception){
            hasError = true;
            UtilsLog.e("PrinterPaxA920", ex.toString())

        }
    }

    fun getPrinterObject(): com.pax.dal.IPrinter {
        if (iPrinter == null) {
            var dal : IDAL? = null;
            try {
                dal = NeptuneLiteUser.getInstance().getDal(activity);
            }catch (ex:Exception){
                hasError = true;
                UtilsLog.e("PrinterPaxA920", ex.toString())
            }
            // If the DAL or its printer is null, iPrinter stays null.
            if (dal!=null) {
                val printer: com.pax.dal.IPrinter?  = dal.printer;
                if(printer!=null){
                    try {
                        printer.init()
                        iPrinter=printer;
                    } catch (ex: PrinterDevException) {
                        hasError = true;
                        UtilsLog.e("PrinterPaxA920", ex.toString())
                    }
                }
            }
        }
        // If getDal or init failed, this throws NullPointerException, which print catches.
        return iPrinter!!;
    }


    private fun clearPrinterCache(){
        iPrinter=null;
    }

    override fun hasError(): Boolean {
        return hasError;
    }
}
