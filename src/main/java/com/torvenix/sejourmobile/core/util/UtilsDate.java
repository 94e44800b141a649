/*
 * Formats and parses the app's date strings with a non-lenient SimpleDateFormat built for each
 * call, and converts between the display patterns and the server's SQL-style ones. The parsing
 * helpers return null on empty or unmatched text. The string helpers fall back to "" or to the
 * input, so callers can show the result directly.
 */
package com.torvenix.sejourmobile.core.util;

import android.text.TextUtils;

import com.torvenix.sejourmobile.core.data.constant.FormatSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Every pattern is applied with Locale.ENGLISH, so digits stay ASCII and the
 * strings can be parsed back whatever the device language is.
 */
public class UtilsDate {

    private static final String TAG = "UtilsDate";

    /**
     * A new instance is made each call because SimpleDateFormat keeps parse state and must not be
     * shared between threads. It is non-lenient, so a day 32 is rejected instead of rolling into
     * the next month.
     */
    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.ENGLISH);
        sdf.setLenient(false);
        return sdf;
    }

    /**
     * Today in the given pattern.
     */
    public static String getDate(String pattern) {
        return getDate(pattern, 0);
    }

    /**
     * Today plus addDays (may be negative) in the given pattern.
     */
    public static String getDate(String pattern, int addDays) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries over months and years: minus one day on the first of a month gives
        // the last day of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        return format(pattern).format(calendar.getTime());
    }

    /**
     * Now as "dd/MM/yyyy HH:mm:ss".
     */
    public static String getDateTime() {
        return getDateTime(FormatSettings.FullDateTimeFormat);
    }

    public static String getDateTime(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * With onlyDate, today as "dd/MM/yyyy", which getStrToDateTime reads as midnight; otherwise
     * the same as getDateTime().
     */
    public static String getDateTime(boolean onlyDate) {
        return onlyDate ? getDateTime(FormatSettings.ShortDateFormat) : getDateTime();
    }

    /**
     * Reads "dd/MM/yyyy HH:mm:ss" or "dd/MM/yyyy" (also the server's "yyyy-MM-dd'T'HH:mm:ss" and
     * "yyyy-MM-dd"). Returns null when the text matches none of them.
     */
    public static Date getStrToDateTime(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Order matters. parse reads only a leading match, so the short pattern would also accept
        // a full date time and drop its time; the longer pattern of each pair is therefore tried
        // first.
        String[] patterns = {FormatSettings.FullDateTimeFormat, FormatSettings.ShortDateFormat,
                FormatSettings.SqlDateTime, FormatSettings.SqlDate};
        for (String pattern : patterns) {
            try {
                // The text is trimmed, so surrounding spaces do not make a match fail.
                return format(pattern).parse(value.trim());
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        UtilsLog.e(TAG, "Unparseable date: " + value);
        return null;
    }

    /**
     * Returns null when value does not match pattern.
     */
    public static Date getStrToDateTime(String value, String pattern) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return format(pattern).parse(value.trim());
        } catch (ParseException e) {
            UtilsLog.e(TAG, "Unparseable date: " + value);
            return null;
        }
    }

    /**
     * A null date gives "".
     */
    public static String getDateToStr(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return format(pattern).format(date);
    }

    /**
     * Epoch milliseconds, the unit UtilsDateSerializer stores; 0 when the text does not match.
     */
    public static long dateToLong(String date, String pattern) {
        Date value = getStrToDateTime(date, pattern);
        // Null or empty text also gives 0, which callers cannot tell apart from the epoch itself.
        return value == null ? 0 : value.getTime();
    }

    /**
     * Rewrites value from one pattern to another; a value that does not match fromPattern is
     * returned as it is.
     */
    public static String changeStrDatePattern(String value, String fromPattern, String toPattern) {
        Date date = getStrToDateTime(value, fromPattern);
        if (date == null) {
            // Null and empty text also come back unchanged here.
            return value;
        }
        return getDateToStr(date, toPattern);
    }

    /**
     * "yyyy-MM-dd'T'HH:mm:ss" to "dd/MM/yyyy". Null gives "", other text is returned as it is.
     */
    public static String onlyDateSql(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The full form is tried first. A plain "yyyy-MM-dd" fails it and is read by the second
        // parse.
        Date date = getStrToDateTime(value, FormatSettings.SqlDateTime);
        if (date == null) {
            date = getStrToDateTime(value, FormatSettings.SqlDate);
        }
        return date == null ? value : getDateToStr(date, FormatSettings.ShortDateFormat);
    }

    /**
     * The "HH:mm" part of a SQL date time ("1900-01-01T08:30:00" gives "08:30") or of a time
     * ("08:30:00"). Null or "" gives "".
     */
    public static String onlyTimeSql(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // The text is split at 'T' first, else at a space, so "dd/MM/yyyy HH:mm:ss" text also
        // gives its time. Text with neither is treated as a time already.
        String time = value.trim();
        int separator = time.indexOf('T');
        if (separator < 0) {
            separator = time.indexOf(' ');
        }
        if (separator >= 0) {
            time = time.substring(separator + 1);
        }
        // Anything of five characters or fewer is kept whole, so "8:30" stays "8:30" and is not
        // padded.
        return time.length() > 5 ? time.substring(0, 5) : time;
    }

    /**
     * "5" gives "05"; longer values are returned as they are.
     */
    public static String addZeroIfSingle(String value) {
        // Null stays null and "" stays "", since only length one is padded.
        if (value != null && value.length() == 1) {
            return "0" + value;
        }
        return value;
    }

    /**
     * The same padding for an hour or minute value.
     */
    public static String addZeroMount(String value) {
        return addZeroIfSingle(value);
    }
}
