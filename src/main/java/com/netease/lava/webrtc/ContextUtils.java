/*
 * Keeps one static application context. initialize stores it as given, replacing any earlier one,
 * and getApplicationContext returns it, or null before initialize.
 */
package com.netease.lava.webrtc;

import android.content.Context;

/** The webrtc layer's hold on the application context. */
public class ContextUtils {
    private static Context sApplicationContext;

    public static void initialize(Context applicationContext) {
        sApplicationContext = applicationContext;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
