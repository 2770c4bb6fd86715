/*
 * Packs two codes into one int and splits them again; for example merge(1, 5) is 65541, whose high
 * code is 1 and low code is 5.
 */
package com.netease.loginapi.util;

/** Two 16-bit codes in one int. */
public final class CodeMerge {
    public static int merge(int high, int low) {
        return high << 16 | low & 0xFFFF;
    }

    public static int getHighCode(int code) {
        return code >>> 16;
    }

    public static int getLowCode(int code) {
        return code & 0xFFFF;
    }
}
