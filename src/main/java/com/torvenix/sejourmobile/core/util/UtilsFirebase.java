/*
 * addClickAnalytics builds one text line per click, appends it, trims the list to its cap and logs
 * it. getLastClicks hands out a copy taken under the same lock, so later clicks do not change a
 * list already returned.
 */
package com.torvenix.sejourmobile.core.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Click analytics kept inside the app: no analytics library is linked, so each click is logged and
 * the last MAX_CLICKS clicks are kept in memory.
 */
public class UtilsFirebase {

    private static final String TAG = "ClickAnalytics";
    private static final int MAX_CLICKS = 100;

    private static final List<String> lastClicks = Collections.synchronizedList(new ArrayList<>());

    public static void addClickAnalytics(Context context, String itemId, String itemName, String contentType) {
        String click = contentType + " | " + itemName + " | " + itemId;
        // Add, size check and remove run under one lock so two threads cannot both pass the check.
        // The 101st click removes the oldest, and the size stays at 100.
        synchronized (lastClicks) {
            lastClicks.add(click);
            if (lastClicks.size() > MAX_CLICKS) {
                lastClicks.remove(0);
            }
        }
        UtilsLog.i(TAG, click);
    }

    /**
     * The kept clicks, oldest first, as "contentType | itemName | itemId".
     */
    public static List<String> getLastClicks() {
        synchronized (lastClicks) {
            return new ArrayList<>(lastClicks);
        }
    }
}
