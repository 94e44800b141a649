/*
 * Local stand-in for the PAX NeptuneLite entry point (com.pax.neptunelite.api, vendor jar, not
 * served by any registry), written for this project from the app's caller PrinterPaxA920:
 * getInstance().getDal(context) gives the device handle. No device is driven: the printer it hands
 * out keeps every started print job (texts and bitmaps, in order) in a static list that a test or
 * a run can read back (getPrintedJobs, getPrintedTexts, getPrintedBitmaps; reset).
 * setPrinterFault(true) makes the printer throw PrinterDevException, the failure the caller
 * handles.
 */
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.exceptions.PrinterDevException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NeptuneLiteUser {

    /** One start() call: its items in order, each a String or a Bitmap. */
    public static final class PrintJob {
        private final List<Object> items;

        PrintJob(List<Object> items) {
            this.items = Collections.unmodifiableList(new ArrayList<>(items));
        }

        public List<Object> getItems() {
            return items;
        }
    }

    private static final NeptuneLiteUser INSTANCE = new NeptuneLiteUser();
    private static final List<PrintJob> PRINTED = new ArrayList<>();
    private static volatile boolean printerFault;

    private final IDAL dal = new StandInDal();

    private NeptuneLiteUser() {
    }

    public static NeptuneLiteUser getInstance() {
        return INSTANCE;
    }

    public IDAL getDal(Context context) throws Exception {
        if (context == null) throw new IllegalArgumentException("context is null");
        return dal;
    }

    // ---- read-back and switches for tests and runs ----

    public static List<PrintJob> getPrintedJobs() {
        synchronized (PRINTED) {
            return new ArrayList<>(PRINTED);
        }
    }

    public static List<String> getPrintedTexts() {
        List<String> out = new ArrayList<>();
        for (PrintJob job : getPrintedJobs()) {
            for (Object o : job.getItems()) if (o instanceof String) out.add((String) o);
        }
        return out;
    }

    public static List<Bitmap> getPrintedBitmaps() {
        List<Bitmap> out = new ArrayList<>();
        for (PrintJob job : getPrintedJobs()) {
            for (Object o : job.getItems()) if (o instanceof Bitmap) out.add((Bitmap) o);
        }
        return out;
    }

    /** true: every printer call throws PrinterDevException. */
    public static void setPrinterFault(boolean fault) {
        printerFault = fault;
    }

    public static void reset() {
        synchronized (PRINTED) {
            PRINTED.clear();
        }
        printerFault = false;
    }

    private static final class StandInDal implements IDAL {
        @Override
        public IPrinter getPrinter() {
            return new StandInPrinter();
        }
    }

    private static final class StandInPrinter implements IPrinter {
        private final List<Object> buffer = new ArrayList<>();
        private boolean initialised;

        private void check() throws PrinterDevException {
            if (printerFault) throw new PrinterDevException(1, "printer fault (stand-in)");
        }

        @Override
        public void init() throws PrinterDevException {
            check();
            buffer.clear();
            initialised = true;
        }

        @Override
        public void printBitmap(Bitmap bitmap) throws PrinterDevException {
            check();
            if (!initialised) throw new PrinterDevException(2, "printer not initialised");
            if (bitmap != null) buffer.add(bitmap);
        }

        @Override
        public void printStr(String str, String charset) throws PrinterDevException {
            check();
            if (!initialised) throw new PrinterDevException(2, "printer not initialised");
            buffer.add(str == null ? "" : str);
        }

        @Override
        public int start() throws PrinterDevException {
            check();
            if (!initialised) throw new PrinterDevException(2, "printer not initialised");
            synchronized (PRINTED) {
                PRINTED.add(new PrintJob(buffer));
            }
            buffer.clear();
            return 0;
        }
    }
}
