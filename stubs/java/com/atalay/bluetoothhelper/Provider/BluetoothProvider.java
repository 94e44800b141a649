/*
 * Local stand-in for the "bluetoothhelper" printer library (com.atalay.bluetoothhelper, not served
 * by any registry), written for this project from the app's callers (PrinterDefault,
 * SettingFragment, SettingActivity, TicketPreviewActivity): the Bluetooth printer front end.
 * No device is contacted. A print run is built with printByteArray / printText / printImageText
 * and sent by execute(), which records it (copy count times) in a static list that a test or a
 * run can read back (getPrintedJobs, getPrintedItems, getPrintedTexts; clearPrinted).
 * openPrinterListActivity() gives the intent of PrinterListActivity, which returns the extras
 * "BluetoothName" and "BluetoothAddress" and echoes the extras it was started with.
 */
package com.atalay.bluetoothhelper.Provider;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.atalay.bluetoothhelper.Common.UtilsImage;
import com.atalay.bluetoothhelper.Model.BluetoothCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BluetoothProvider {

    /** Result extra: the picked device's name. */
    public static final String EXTRA_NAME = "BluetoothName";
    /** Result extra: the picked device's MAC address. */
    public static final String EXTRA_ADDRESS = "BluetoothAddress";

    /** One execute() call: where it went, how many copies, and what it held, in order. */
    public static final class PrintJob {
        private final String deviceAddress;
        private final int copyCount;
        private final List<Object> items;

        PrintJob(String deviceAddress, int copyCount, List<Object> items) {
            this.deviceAddress = deviceAddress;
            this.copyCount = copyCount;
            this.items = Collections.unmodifiableList(new ArrayList<>(items));
        }

        public String getDeviceAddress() { return deviceAddress; }

        public int getCopyCount() { return copyCount; }

        /** byte[] for raw commands, String for text, Bitmap for images (null if undecodable). */
        public List<Object> getItems() { return items; }

        public List<String> getTexts() {
            List<String> out = new ArrayList<>();
            for (Object o : items) if (o instanceof String) out.add((String) o);
            return out;
        }

        public List<Bitmap> getBitmaps() {
            List<Bitmap> out = new ArrayList<>();
            for (Object o : items) if (o instanceof Bitmap) out.add((Bitmap) o);
            return out;
        }
    }

    private static final List<PrintJob> PRINTED_JOBS = new ArrayList<>();

    private Activity activity;
    private BluetoothCallback callback;
    private String deviceAddress = "";
    private int copyCount = 1;
    private boolean showPrinterList;
    private boolean connected;
    private final List<Object> pending = new ArrayList<>();

    public BluetoothProvider() {
    }

    public BluetoothProvider(Activity activity, BluetoothCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public BluetoothProvider setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BluetoothProvider setCallback(BluetoothCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Whether the printer list may be opened when no device is set (kept only). */
    public BluetoothProvider showPrinterListActivity(boolean show) {
        this.showPrinterList = show;
        return this;
    }

    public BluetoothProvider setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress == null ? "" : deviceAddress;
        return this;
    }

    /** Marks the provider as connected to the set address; nothing is opened. */
    public BluetoothProvider connect() {
        connected = !TextUtils.isEmpty(deviceAddress);
        return this;
    }

    public BluetoothProvider setCopyCount(int copyCount) {
        this.copyCount = copyCount;
        return this;
    }

    public BluetoothProvider printByteArray(byte[] bytes) {
        pending.add(bytes == null ? new byte[0] : Arrays.copyOf(bytes, bytes.length));
        return this;
    }

    public BluetoothProvider printText(String text) {
        pending.add(text == null ? "" : text);
        return this;
    }

    /** Prints a base64-encoded image; it is kept decoded as a Bitmap. */
    public BluetoothProvider printImageText(String base64) {
        pending.add(UtilsImage.base64ToBitmap(base64));
        return this;
    }

    /** Sends what was queued since the last execute(). */
    public void execute() {
        if (TextUtils.isEmpty(deviceAddress)) {
            pending.clear();
            if (callback != null) callback.onError("No Bluetooth printer selected");
            return;
        }
        if (callback != null) callback.onBegin();
        PrintJob job = new PrintJob(deviceAddress, Math.max(1, copyCount), pending);
        pending.clear();
        synchronized (PRINTED_JOBS) {
            PRINTED_JOBS.add(job);
        }
        if (callback != null) callback.onSuccessful();
    }

    /** The intent of the paired-printer picker (PrinterListActivity). */
    public Intent openPrinterListActivity() {
        if (activity == null) {
            throw new IllegalStateException("BluetoothProvider has no Activity; call setActivity first");
        }
        return new Intent(activity, PrinterListActivity.class);
    }

    public boolean isConnected() {
        return connected;
    }

    // ---- read-back for tests and runs ----

    /** Every execute() so far, oldest first. */
    public static List<PrintJob> getPrintedJobs() {
        synchronized (PRINTED_JOBS) {
            return new ArrayList<>(PRINTED_JOBS);
        }
    }

    /** All printed items, each job repeated copy-count times. */
    public static List<Object> getPrintedItems() {
        List<Object> out = new ArrayList<>();
        for (PrintJob job : getPrintedJobs()) {
            for (int i = 0; i < job.getCopyCount(); i++) out.addAll(job.getItems());
        }
        return out;
    }

    /** The printed texts (raw commands and images left out), copies included. */
    public static List<String> getPrintedTexts() {
        List<String> out = new ArrayList<>();
        for (Object o : getPrintedItems()) if (o instanceof String) out.add((String) o);
        return out;
    }

    public static void clearPrinted() {
        synchronized (PRINTED_JOBS) {
            PRINTED_JOBS.clear();
        }
    }
}
