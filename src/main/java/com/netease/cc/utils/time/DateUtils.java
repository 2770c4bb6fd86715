/*
 * Formats the current time with a pattern.
 */
package com.netease.cc.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {

    public static String formatCurrentTime(String pattern) {
        // Locale.US keeps digits and month names in Latin form whatever the device language is.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
