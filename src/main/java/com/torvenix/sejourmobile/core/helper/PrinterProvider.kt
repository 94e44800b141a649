/*
 * Routes printing through one of four printer implementations chosen by the "pref_printer_type"
 * preference. The printers list is filled once in init, and activePrinter() maps the stored type
 * to a fixed index in it, so the order of the adds and the when branches must stay in step. Each
 * setter and print() resolves the printer again instead of keeping a reference, so values go to
 * whichever type the preference names at that moment. printerTypeKeys and printerTypeTitles apply
 * the same customer filter in the same order.
 */
package com.torvenix.sejourmobile.core.helper

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.torvenix.sejourmobile.R
import com.torvenix.sejourmobile.core.SejourApplication
import com.torvenix.sejourmobile.core.data.interfaces.IPrinter
import com.torvenix.sejourmobile.core.data.model.BluetoothCallback
import com.torvenix.sejourmobile.core.data.model.printer.PrinterCT200
import com.torvenix.sejourmobile.core.data.model.printer.PrinterDefault
import com.torvenix.sejourmobile.core.data.model.printer.PrinterPaxA920
import com.torvenix.sejourmobile.core.data.model.printer.PrinterSUNMIV1
import com.torvenix.sejourmobile.core.data.model.printer.PrinterType

/**
 * Holds one instance of each printer and re-resolves the active one from preferences on every
 * call. mContext must be an Activity, or the cast in init throws ClassCastException.
 */
class PrinterProvider(
        private val mContext: Context, private val musNo: String) {
    /**
     * Written by every activePrinter() call and read only there, so it holds just the last
     * resolution.
     */
    private var activePrinter: IPrinter? = null
    private var preferences: SharedPreferences? = null

    private var printerProviderListener: IPrinterProvider? = null

    private val printers: ArrayList<IPrinter> = ArrayList()

    /**
     * Fetched lazily from the application context and kept in preferences, so later reads reuse
     * the same object.
     */
    private val pref: SharedPreferences?
        get() {
            if (preferences == null) {
                preferences = PreferenceManager.getDefaultSharedPreferences(mContext.applicationContext)
            }
            return preferences
        }

    val printerTypeKeys: Array<String>
        get() {
            val list = ArrayList<String>()
            for (i in printers.indices) {
                val printer = printers[i]
                // A printer is offered in debug mode, when its availableCustomer() is empty, or
                // when that contains musNo; with musNo "100", a printer limited to "100" appears
                // and one limited to "200" does not.
                if (SejourApplication.getInstance().isDebugMode || printer.availableCustomer().isEmpty() || printer.availableCustomer().contains(musNo)) {
                    list.add(printer.key())
                }
            }

            return list.toTypedArray()
        }

    /**
     * Same filter and order as printerTypeKeys, so titles[i] belongs to keys[i].
     */
    val printerTypeTitles: Array<String>
        get() {
            val list = ArrayList<String>()
            for (i in printers.indices) {
                val printer = printers[i]
                if (SejourApplication.getInstance().isDebugMode || printer.availableCustomer().isEmpty() || printer.availableCustomer().contains(musNo)) {
                    list.add(printer.title())
                }
            }

            return list.toTypedArray()
        }

    init {
        // Indices 0 to 3 set here are what activePrinter() relies on; once this cast succeeds,
        // mContext is smart-cast to Activity for the following adds.
        printers.add(PrinterDefault().setActivity(mContext as Activity))
        printers.add(PrinterCT200().setActivity(mContext))
        printers.add(PrinterSUNMIV1().setActivity(mContext))
        printers.add(PrinterPaxA920().setActivity(mContext))
    }

    // Picks the printer matching the printer type saved in the preferences
    fun activePrinter(): IPrinter? {

        val prefsMain = pref
        if (prefsMain != null) {
            // An unset preference falls back to STANDART; the value is uppercased before valueOf,
            // so "ct200" gives CT200 and printers[1], while a name outside PrinterType throws
            // IllegalArgumentException.
            val printerType = PrinterType.valueOf(prefsMain.getString("pref_printer_type", PrinterType.STANDART.name)!!.toUpperCase())
            when (printerType) {
                PrinterType.STANDART -> activePrinter = printers[0]
                PrinterType.CT200 -> activePrinter = printers[1]
                PrinterType.SUNMIV1 -> activePrinter = printers[2]
                PrinterType.PAXA920 -> activePrinter = printers[3]
            }
            return activePrinter
        }

        return null
    }

    /**
     * Like the other setters, this configures the printer the preference names now; if the type
     * changes before print(), the value stays on the previous instance.
     */
    fun setPrintableText(printableText: String) {
        val printer = activePrinter()
        if (printer != null) {
            printer.setPrintableText(printableText)
        }
    }

    fun setActivity(activity: Activity) {
        val printer = activePrinter()
        if (printer != null) {
            printer.setActivity(activity)
        }
    }

    fun setBluetoothCallback(callback: BluetoothCallback) {
        val printer = activePrinter()
        if (printer != null) {
            printer.setBluetoothCallback(callback)
        }
    }

    fun setLogoPrintable(value: Boolean) {
        val printer = activePrinter()
        if (printer != null) {
            printer.setLogoPrintable(value)
        }
    }

    fun setCopyCount(copyCount: Int) {
        val printer = activePrinter()
        if (printer != null) {
            printer.setCopyCount(copyCount)
        }
    }

    fun setDeviceAddress(printerAddress: String) {
        val printer = activePrinter()
        if (printer != null) {
            printer.setDeviceAddress(printerAddress)
        }
    }

    fun print() {
        // hasError() and the lookup below each resolve the printer; on error the listener, if set,
        // gets the localized message and nothing prints.
        if (hasError()) {
            if (printerProviderListener != null)
                printerProviderListener!!.onError(getString(R.string.somethings_wrong_from_printer))
            return
        }
        val printer = activePrinter()
        if (printer != null)
            printer.print()
    }


    /**
     * Asks the printer that activePrinter() resolves from the preferences.
     */
    fun hasError(): Boolean {
        // No resolved printer counts as no error.
        return activePrinter()?.hasError() ?: false
    }

    /**
     * Sets the printer error listener.
     */
    fun setPrinterProviderListener(listener: IPrinterProvider) {
        this.printerProviderListener = listener
    }

    private fun getString(resouteId: Int): String {
        return mContext.getString(resouteId)
    }

    interface IPrinterProvider {
        fun onError(errorMessage: String)
    }

}
