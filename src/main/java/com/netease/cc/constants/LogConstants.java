/*
 * Holds one log tag as a compile-time constant.
 */
package com.netease.cc.constants;

public final class LogConstants {
    public static final String TAG = "CCLog";
}
