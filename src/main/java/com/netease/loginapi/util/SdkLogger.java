/*
 * Keeps an in-memory list of SDK log lines between initAndStart and stop, and mirrors errors to
 * the system log. stop clears the shared instance, so later lines are dropped and the next
 * initAndStart begins with an empty list.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The SDK's own log of errors and API results, kept while it runs (initAndStart to stop); errors
 * also go to the system log.
 */
public final class SdkLogger {
    private static SdkLogger instance;
    public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized void initAndStart(Context context) {
        if (instance == null) {
            instance = new SdkLogger();
        }
    }

    public static SdkLogger INSTANCE() {
        return instance;
    }

    public static void e(Class<?> tag, int code, String message) {
        Log.e(tag.getSimpleName(), code + ": " + message);
        log("E " + code + " " + tag.getSimpleName() + " " + message);
    }

    public static void log(String line) {
        // The instance is read once into a local, so a stop between the check and the add cannot
        // leave a null.
        SdkLogger logger = instance;
        if (logger != null) {
            logger.lines.add(line);
        }
    }

    public void stop() {
        instance = null;
    }
}
