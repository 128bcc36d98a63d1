/*
 * Formats a date in the default time zone, using Locale.US so the digits stay ASCII whatever the
 * user's language is.
 */
package com.zaldetia.tapmobilib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * e.g. "2024-05-01 13:45:10".
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
