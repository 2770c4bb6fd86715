/*
 * Writes debug lines to the system log only while setLogLevel has turned tracing on, and shortens
 * throwables to one line.
 */
package com.netease.loginapi.util;

import android.util.Log;

/** The SDK's debug trace, to the system log while it is on (NEConfig.setDebug). */
public final class Trace {
    private static boolean on;

    /** level: kept for the callers; every trace line is written at debug priority. */
    public static void setLogLevel(boolean logOn, int level) {
        on = logOn;
    }

    public static void p(Class<?> tag, String format, Object... args) {
        if (on) {
            // Formatting runs only when arguments are given, so a bare message containing % prints
            // as is.
            Log.d(tag.getSimpleName(), args.length == 0 ? format : String.format(format, args));
        }
    }

    public static String simpleStackTrace(Throwable e) {
        StackTraceElement[] stack = e.getStackTrace();
        return stack.length == 0 ? e.toString() : e + " at " + stack[0];
    }
}
