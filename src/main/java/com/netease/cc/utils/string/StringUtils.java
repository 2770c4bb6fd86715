/*
 * Null-tolerant string checks and a lenient integer parse.
 */
package com.netease.cc.utils.string;

public final class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** The number the text holds, or 0. */
    public static int toInt(String text) {
        try {
            // " 42 " gives 42. null, "", "4.2" and numbers beyond int range all throw and give 0,
            // so 0 cannot be told from a failure.
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
