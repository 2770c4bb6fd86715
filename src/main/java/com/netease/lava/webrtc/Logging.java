/*
 * Filters messages by one process-wide level and writes the rest to android.util.Log with a
 * matching priority.
 */
package com.netease.lava.webrtc;

import android.util.Log;

/** The SDK's log: each message goes to android.util.Log when its severity reaches the level set by enableLogToDebugOutput (LS_NONE, the default, logs nothing). */
public class Logging {
    /** Log severities, from the most verbose. */
    public enum Severity {
        LS_SENSITIVE, LS_VERBOSE, LS_DETAIL_INFO, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE
    }

    /**
     * volatile, so a level set on one thread is seen by loggers on other threads.
     */
    private static volatile Severity sLevel = Severity.LS_NONE;

    public static void enableLogToDebugOutput(Severity severity) {
        sLevel = severity;
    }

    public static void d(String tag, String message) {
        log(Severity.LS_DETAIL_INFO, tag, message);
    }

    public static void i(String tag, String message) {
        log(Severity.LS_INFO, tag, message);
    }

    public static void w(String tag, String message) {
        log(Severity.LS_WARNING, tag, message);
    }

    public static void e(String tag, String message) {
        log(Severity.LS_ERROR, tag, message);
    }

    private static void log(Severity severity, String tag, String message) {
        // Drops messages below the level, and drops every message at LS_NONE. For example, at
        // LS_WARNING, d is dropped while w and e print.
        if (severity.ordinal() < sLevel.ordinal() || sLevel == Severity.LS_NONE) {
            return;
        }
        // ERROR, WARNING and INFO map to their own Log priorities; anything else, such as d's
        // LS_DETAIL_INFO, prints as DEBUG.
        Log.println(severity == Severity.LS_ERROR ? Log.ERROR : severity == Severity.LS_WARNING ? Log.WARN : severity == Severity.LS_INFO ? Log.INFO : Log.DEBUG, tag, message);
    }
}
