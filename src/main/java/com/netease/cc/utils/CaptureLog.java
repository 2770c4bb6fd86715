/*
 * Passes the capture engine's messages to the common Log at the matching level. Info, warning and
 * error pass true, and warning passes no throwable.
 */
package com.netease.cc.utils;

import com.netease.cc.common.log.Log;

/**
 * The capture engine's log, written to the SDK's log (info and above also to its file).
 */
public final class CaptureLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg, true);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg, null, true);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg, true);
    }
}
