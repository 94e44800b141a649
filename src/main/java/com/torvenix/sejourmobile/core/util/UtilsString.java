/*
 * Small string helpers used for query fragments, joined labels, money display, email checks and
 * printer output. replaceCharacter and wrapText together prepare text for a fixed-width printer:
 * letters outside ASCII are mapped down, then lines are broken at spaces.
 */
package com.torvenix.sejourmobile.core.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.text.DecimalFormat;

public class UtilsString {

    /**
     * Wraps the value in single quotes for a where clause. Quotes inside are not doubled; callers
     * that need it do it themselves. Null gives ''.
     */
    public static String QuotedStr(String value) {
        return "'" + (value == null ? "" : value) + "'";
    }

    /**
     * add alone when base is empty, base alone when add is empty, else base + separator + add.
     */
    public static String addStr(String base, String add, String separator) {
        // An empty add wins first: addStr(null, null, ",") gives "" and addStr("a", "", ",") gives
        // "a".
        if (TextUtils.isEmpty(add)) {
            return base == null ? "" : base;
        }
        if (TextUtils.isEmpty(base)) {
            return add;
        }
        // e.g. addStr("a", "b", ", ") gives "a, b".
        return base + separator + add;
    }

    /**
     * Two decimals without grouping, e.g. "1234.50" ("1234,50" in a comma locale); "" on failure.
     */
    public static String decimalToStr(double value) {
        try {
            // DecimalFormat uses the default locale's decimal separator and HALF_EVEN rounding,
            // e.g. 0.125 gives "0.12" in a dot locale.
            return new DecimalFormat("0.00").format(value);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Turkish letters to ASCII, for printers without that code page.
     */
    public static String replaceCharacter(String text) {
        if (text == null) {
            return "";
        }
        return text.replace('ç', 'c').replace('Ç', 'C')
                .replace('ğ', 'g').replace('Ğ', 'G')
                .replace('ı', 'i').replace('İ', 'I')
                .replace('ö', 'o').replace('Ö', 'O')
                .replace('ş', 's').replace('Ş', 'S')
                .replace('ü', 'u').replace('Ü', 'U');
    }

    /**
     * Breaks lines at spaces so that no line is longer than width, unless a single word is.
     * Existing line breaks are kept.
     */
    public static String wrapText(String text, int width) {
        if (text == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // The -1 limit keeps trailing empty lines, so "a\n\n" comes back as "a\n\n" rather than
        // losing its blank lines.
        String[] lines = text.split("\n", -1);
        for (int l = 0; l < lines.length; l++) {
            if (l > 0) {
                result.append('\n');
            }
            int lineLength = 0;
            boolean first = true;
            // Runs of spaces give empty words, and each still adds one space, so "a  b" keeps both
            // spaces; trailing spaces of a line are dropped by split.
            for (String word : lines[l].split(" ")) {
                // The first word of a line is never moved, so an over-long word sits alone on its
                // line. Width 10, "hello big world": hello (5), big fits (5+1+3=9), world does not
                // (9+1+5=15), giving "hello big\nworld".
                if (!first && lineLength + 1 + word.length() > width) {
                    result.append('\n');
                    lineLength = 0;
                } else if (!first) {
                    result.append(' ');
                    lineLength++;
                }
                result.append(word);
                lineLength += word.length();
                first = false;
            }
        }
        return result.toString();
    }
}
