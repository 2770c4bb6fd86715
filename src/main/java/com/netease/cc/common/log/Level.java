/*
 * Maps priorities 2 to 7 to names by index priority - 2, so 4 gives INFO; anything outside that
 * range gives UNKNOWN.
 */
package com.netease.cc.common.log;

/**
 * Names of the android.util.Log priorities.
 */
public final class Level {
    private static final String[] NAMES = {"VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT"};

    public static String getLevelName(int priority) {
        return priority >= 2 && priority <= 7 ? NAMES[priority - 2] : "UNKNOWN";
    }
}
