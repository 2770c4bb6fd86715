/*
 * Answers whether the device runs at least a given Android level: Lollipop, Marshmallow, Nougat,
 * Oreo or Q. Each check compares SDK_INT with the platform constant using >=, so it stays true on
 * every later level; for example, the Oreo check is true on Q.
 */
package com.netease.yunxin.lite.util;

import android.os.Build;

/** Android version checks. */
public class Compatibility {
    public static boolean runningOnLollipopOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean runningOnMarshmallowOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean runningOnNougatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean runningOnOreoOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean runningOnQOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
