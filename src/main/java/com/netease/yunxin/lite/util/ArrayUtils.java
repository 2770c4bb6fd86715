/*
 * Unboxes an Integer array into an int array of the same length.
 */
package com.netease.yunxin.lite.util;

/** Array helpers. */
public class ArrayUtils {
    public static int[] toPrimitive(Integer[] array) {
        if (array == null) {
            return null;
        }
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            // A null element throws NullPointerException when unboxed, while a null array gives
            // null.
            result[i] = array[i];
        }
        return result;
    }
}
