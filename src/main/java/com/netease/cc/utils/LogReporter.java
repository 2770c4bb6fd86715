/*
 * Writes log-service events to the common log under LogConstants.TAG. Events appear as "event
 * <name> <value>" and crash times as "crash time <text>".
 */
package com.netease.cc.utils;

import android.content.Context;

import com.netease.cc.common.log.Log;
import com.netease.cc.constants.LogConstants;

/**
 * Records the log service's events (a failed step, an oversized zip, a crash time) in the SDK's
 * log.
 */
public final class LogReporter {

    public static void reportEvent(Context context, String event, long value) {
        Log.i(LogConstants.TAG, "event " + event + " " + value, true);
    }

    public static void reportCrashTime(Context context, String crashTime) {
        Log.i(LogConstants.TAG, "crash time " + crashTime, true);
    }
}
