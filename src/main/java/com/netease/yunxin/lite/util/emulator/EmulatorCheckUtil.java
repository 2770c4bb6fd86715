/*
 * Counts how many of five Build fields contain an emulator-like substring. It compares that count
 * with a threshold: the one passed in when it is positive, otherwise the singleton's stored value,
 * which starts at 3.
 */
package com.netease.yunxin.lite.util.emulator;

import android.content.Context;
import android.os.Build;

/** Guesses from the build's fields whether the app runs in an emulator. */
public class EmulatorCheckUtil {
    private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();
    private int mThreshold = 3;

    public static EmulatorCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    public void setThreshold(int threshold) {
        mThreshold = threshold;
    }

    /** True when at least threshold (or the set threshold, if threshold is not positive) emulator signs are seen. */
    public boolean checkIsRunningInEmulator(Context context, int threshold) {
        int signs = 0;
        // Each field adds at most one, so signs ranges from 0 to 5; a null field becomes empty and
        // never matches.
        for (String value : new String[]{Build.FINGERPRINT, Build.MODEL, Build.MANUFACTURER, Build.HARDWARE, Build.PRODUCT}) {
            String v = value == null ? "" : value.toLowerCase();
            if (v.contains("generic") || v.contains("emulator") || v.contains("sdk") || v.contains("goldfish") || v.contains("ranchu") || v.contains("robolectric")) {
                signs++;
            }
        }
        // For example, with threshold 0, the default 3 and two signs, the result is false; with
        // threshold 2 it is true.
        return signs >= (threshold > 0 ? threshold : mThreshold);
    }
}
