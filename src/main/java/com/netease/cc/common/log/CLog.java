/*
 * Static front that forwards each call to the volatile Logger. Every method takes a format plus
 * args, which the appenders expand.
 */
package com.netease.cc.common.log;

/**
 * Formatted logging through the Logger that the log pipeline sets; before that, calls are dropped.
 */
public final class CLog {
    /**
     * volatile, so a logger set on one thread is seen by calls on other threads.
     */
    private static volatile Logger logger;

    public static void setLogger(Logger newLogger) {
        logger = newLogger;
    }

    public static void d(String tag, String format, Object... args) {
        println(android.util.Log.DEBUG, tag, null, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        println(android.util.Log.INFO, tag, null, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        println(android.util.Log.WARN, tag, null, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        println(android.util.Log.ERROR, tag, null, format, args);
    }

    /**
     * Package-private so that Log can pass a Throwable and a message with no args, which stays
     * unformatted.
     */
    static void println(int priority, String tag, Throwable t, String format, Object... args) {
        // The field is read once, so a setLogger(null) between the check and the call cannot cause
        // a NullPointerException.
        Logger current = logger;
        if (current != null) {
            current.println(priority, tag, t, format, args);
        }
    }

    public static void flush() {
        Logger current = logger;
        if (current != null) {
            current.flush();
        }
    }
}
