/*
 * Checks the SDK's log directory.
 */
package com.netease.cc.utils.app;

import com.netease.cc.constants.PathConstants;

import java.io.File;

/**
 * Tells whether the SDK has written logs that can be uploaded.
 */
public final class LogInitChecker {

    public static boolean hasInitSdkLog() {
        String[] logs = new File(PathConstants.LOG_DIR).list();
        // list returns null when the path is not a readable directory; that and an empty directory
        // both mean no logs.
        return logs != null && logs.length > 0;
    }
}
