/*
 * Small static helpers for array lookup that tolerates null, emptiness checks, integer parsing and
 * removing invisible characters.
 */
package com.netease.loginapi.util;

import android.text.TextUtils;

public final class Commons {
    /** False for a null array. */
    public static <T> boolean inArray(T item, T[] array) {
        if (array != null) {
            for (T each : array) {
                // Compares with equals, and a null item matches a null element.
                if (each == null ? item == null : each.equals(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True when every text has something in it. */
    public static boolean notEmpty(String... texts) {
        // With no arguments it returns true; any null or empty text makes it return false.
        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    public static int asInt(String text, int fallback) {
        try {
            // Trims first, so " 42 " parses to 42; null text or a non-number returns the fallback.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return fallback;
        }
    }

    /** Drops the characters that don't show (controls, format marks). */
    public static String delHiddenStr(String text) {
        return text == null ? null : text.replaceAll("[\\p{Cc}\\p{Cf}]", "");
    }
}
