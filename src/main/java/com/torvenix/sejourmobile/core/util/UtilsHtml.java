/*
 * Converts server HTML either to plain text, for notifications and text views, or to a Spanned
 * that keeps formatting. Null input is treated as empty.
 */
package com.torvenix.sejourmobile.core.util;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class UtilsHtml {

    /**
     * Turns every <br> into a line break, then removes the other tags and decodes the common
     * entities. Existing line breaks are kept. flags is the Html mode of the callers (legacy).
     */
    public static String brToLB(String html, int flags) {
        if (html == null) {
            return "";
        }
        // Line breaks are placed before tags are stripped; the other order would delete every <br>
        // without leaving a break.
        String text = html.replaceAll("(?i)<br\\s*/?>", "\n");
        text = text.replaceAll("<[^>]*>", "");
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" rather than "<".
        return text.replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'")
                .replace("&amp;", "&");
    }

    /**
     * Plain notification text: HTML removed and the ends trimmed.
     */
    public static String runAllHtmMethod(String html) {
        return brToLB(html, 0).trim();
    }

    @SuppressWarnings("deprecation")
    public static Spanned textToHtml(String text) {
        String value = text == null ? "" : text;
        // From API 24 the flagged call is used; FROM_HTML_MODE_LEGACY gives the same result as the
        // older one-argument method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(value);
    }
}
