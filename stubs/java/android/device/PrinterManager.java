/*
 * Local stand-in for android.device.PrinterManager, the built-in printer class of the CT200
 * terminal's firmware (not served by any registry), written for this project from the app's
 * caller PrinterCT200. No device is driven: setupPage starts a page, drawBitmap / prn_drawText
 * put items on it, printPage moves the page to the printed list, close ends the session. Both the
 * current page and the printed pages are kept in static lists a test or a run can read back
 * (getCurrentPage, getPrintedPages, getPrintedTexts, getPrintedBitmaps; reset). setOutOfPaper(true)
 * makes printPage answer -1, the value the caller treats as "out of paper".
 */
package android.device;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PrinterManager {

    /** One drawn element: a text (with its drawing arguments) or a bitmap, at x/y. */
    public static final class PageItem {
        public final String text;
        public final Bitmap bitmap;
        public final int x;
        public final int y;
        public final String fontName;
        public final int fontSize;
        public final boolean bold;
        public final boolean italic;
        public final int rotate;

        PageItem(String text, Bitmap bitmap, int x, int y, String fontName, int fontSize,
                 boolean bold, boolean italic, int rotate) {
            this.text = text;
            this.bitmap = bitmap;
            this.x = x;
            this.y = y;
            this.fontName = fontName;
            this.fontSize = fontSize;
            this.bold = bold;
            this.italic = italic;
            this.rotate = rotate;
        }
    }

    /** A printed page: its size as set by setupPage and the items drawn on it, in order. */
    public static final class Page {
        public final int width;
        public final int height;
        public final List<PageItem> items;

        Page(int width, int height, List<PageItem> items) {
            this.width = width;
            this.height = height;
            this.items = Collections.unmodifiableList(new ArrayList<>(items));
        }
    }

    private static final Object LOCK = new Object();
    private static final List<PageItem> CURRENT_PAGE = new ArrayList<>();
    private static final List<Page> PRINTED_PAGES = new ArrayList<>();
    private static boolean outOfPaper;

    private int pageWidth = 384;
    private int pageHeight = -1;
    private boolean closed;

    public PrinterManager() {
    }

    /** Starts a new page; a height of -1 means "as long as the content". Returns 0. */
    public int setupPage(int width, int height) {
        synchronized (LOCK) {
            pageWidth = width;
            pageHeight = height;
            closed = false;
            CURRENT_PAGE.clear();
        }
        return 0;
    }

    /** Puts a bitmap on the page at (x, y). Returns 0, or -1 when closed or bitmap is null. */
    public int drawBitmap(Bitmap bitmap, int x, int y) {
        if (closed || bitmap == null) return -1;
        synchronized (LOCK) {
            CURRENT_PAGE.add(new PageItem(null, bitmap, x, y, null, 0, false, false, 0));
        }
        return 0;
    }

    /** Puts a text on the page. Returns 0, or -1 when closed. */
    public int prn_drawText(String text, int x, int y, String fontName, int fontSize,
                            boolean bold, boolean italic, int rotate) {
        if (closed) return -1;
        synchronized (LOCK) {
            CURRENT_PAGE.add(new PageItem(text == null ? "" : text, null, x, y, fontName, fontSize,
                    bold, italic, rotate));
        }
        return 0;
    }

    /**
     * Prints the page and clears it for the next one. Returns 0; -1 when out of paper (see
     * setOutOfPaper), in which case nothing is printed and the page is kept.
     */
    public int printPage(int rotate) {
        synchronized (LOCK) {
            if (closed) return -1;
            if (outOfPaper) return -1;
            PRINTED_PAGES.add(new Page(pageWidth, pageHeight, CURRENT_PAGE));
            CURRENT_PAGE.clear();
        }
        return 0;
    }

    public void close() {
        closed = true;
    }

    // ---- read-back and switches for tests and runs ----

    /** Items drawn since the last setupPage / printPage. */
    public static List<PageItem> getCurrentPage() {
        synchronized (LOCK) {
            return new ArrayList<>(CURRENT_PAGE);
        }
    }

    public static List<Page> getPrintedPages() {
        synchronized (LOCK) {
            return new ArrayList<>(PRINTED_PAGES);
        }
    }

    /** Texts of all printed pages, in order. */
    public static List<String> getPrintedTexts() {
        List<String> out = new ArrayList<>();
        for (Page page : getPrintedPages()) {
            for (PageItem item : page.items) if (item.text != null) out.add(item.text);
        }
        return out;
    }

    /** Bitmaps of all printed pages, in order. */
    public static List<Bitmap> getPrintedBitmaps() {
        List<Bitmap> out = new ArrayList<>();
        for (Page page : getPrintedPages()) {
            for (PageItem item : page.items) if (item.bitmap != null) out.add(item.bitmap);
        }
        return out;
    }

    public static void setOutOfPaper(boolean value) {
        synchronized (LOCK) {
            outOfPaper = value;
        }
    }

    /** Clears the current page and the printed pages, and puts paper back. */
    public static void reset() {
        synchronized (LOCK) {
            CURRENT_PAGE.clear();
            PRINTED_PAGES.clear();
            outOfPaper = false;
        }
    }
}
