/*
 * Passes tagged info and error messages straight to android.util.Log at the same level.
 */
package com.netease.yunxin.lite.util.catcher.extra;

import android.util.Log;

/** The crash catcher's log. */
public class YXCatcherLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
