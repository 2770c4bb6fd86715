/*
 * Static facade whose three volatile switches choose where a line goes. enabled turns on the old
 * per-day file, and logToFileMinLevel, INFO by default, filters file output. newCCLogModel is
 * checked first and sends file lines to CLog instead. Every call prints to logcat first, whatever
 * its level or flags.
 */
package com.netease.cc.common.log;

import com.netease.cc.constants.LogConstants;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The SDK's log: every line goes to logcat; one marked for the file, at or above the file level,
 * goes to the new pipeline (CLog) in the new model, or else straight to the day's log file once
 * the old pipeline has enabled it.
 */
public final class Log {
    private static volatile boolean enabled;
    private static volatile int logToFileMinLevel = android.util.Log.INFO;
    private static volatile boolean newCCLogModel;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setLogToFileMinLevel(int level) {
        logToFileMinLevel = level;
    }

    public static void setIsNewCCLogModel(boolean isNew) {
        newCCLogModel = isNew;
    }

    /**
     * The two-argument forms never reach a file, since they pass toFile as false.
     */
    public static void v(String tag, String msg) {
        println(android.util.Log.VERBOSE, tag, msg, null, false);
    }

    public static void v(String tag, String msg, Throwable t, boolean toFile) {
        println(android.util.Log.VERBOSE, tag, msg, t, toFile);
    }

    public static void d(String msg) {
        d(LogConstants.TAG, msg);
    }

    public static void d(String tag, String msg) {
        println(android.util.Log.DEBUG, tag, msg, null, false);
    }

    public static void d(String tag, String msg, boolean toFile) {
        println(android.util.Log.DEBUG, tag, msg, null, toFile);
    }

    public static void d(String tag, String msg, Throwable t, boolean toFile) {
        println(android.util.Log.DEBUG, tag, msg, t, toFile);
    }

    public static void i(String tag, String msg, boolean toFile) {
        println(android.util.Log.INFO, tag, msg, null, toFile);
    }

    public static void w(String tag, String msg, Throwable t, boolean toFile) {
        println(android.util.Log.WARN, tag, msg, t, toFile);
    }

    public static void w(String tag, Throwable t, boolean toFile) {
        println(android.util.Log.WARN, tag, null, t, toFile);
    }

    public static void e(String tag, String msg, boolean toFile) {
        println(android.util.Log.ERROR, tag, msg, null, toFile);
    }

    public static void e(String tag, Throwable t, boolean toFile) {
        println(android.util.Log.ERROR, tag, null, t, toFile);
    }

    public static void e(String tag, String msg, Throwable t, boolean toFile) {
        println(android.util.Log.ERROR, tag, msg, t, toFile);
    }

    private static void println(int priority, String tag, String msg, Throwable t, boolean toFile) {
        // No args are passed, so a % in msg stays literal; a Throwable's stack trace is appended
        // after a newline.
        String message = CCAppender.buildRealMessage(msg, t);
        android.util.Log.println(priority, tag, message);
        // For example, d(tag, msg, true) at the default INFO threshold is DEBUG 3 < 4, so it stops
        // after logcat.
        if (!toFile || priority < logToFileMinLevel) {
            return;
        }
        if (newCCLogModel) {
            // Hands over the raw msg and Throwable, so CCAppender builds the same text and adds
            // its own time and level prefix; enabled is not consulted in this branch.
            CLog.println(priority, tag, t, msg);
        } else if (enabled) {
            // The path is worked out for each line, so writing moves to a new file when the date
            // changes; the empty arguments pick LOG_DIR and ".log".
            File file = new File(new FilePathGenerator.DateFilePathGenerator("", "", "").getPath());
            // Locks on the class so that lines from several threads are appended whole, one after
            // another.
            synchronized (Log.class) {
                try {
                    CCAppender.write(file, CCAppender.line(priority, tag, message).getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    android.util.Log.w("Log", e);
                }
            }
        }
    }
}
