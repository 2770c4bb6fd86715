/*
 * Null and "" both count as empty; whitespace-only text does not.
 */
package com.netease.yunxin.lite.util;

/** String helpers. */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
