/*
 * Parses the stored setting into trimmed entries: " 1, 3 ,5 " gives [1, 3, 5], and an empty or
 * blank value gives an empty array.
 */
package com.netease.cc.common.config;

/**
 * The uid last digits for which the new log pipeline is on: the online app config's
 * "log_switch_numbers", comma-separated.
 */
public final class LogSwitchNumbers {

    public static String[] getNumbers() {
        String numbers = OnlineAppConfig.preferences().getString("log_switch_numbers", "").trim();
        return numbers.isEmpty() ? new String[0] : numbers.split("\\s*,\\s*");
    }
}
