/*
 * Tracks open SDK screens in the order they report, so one call can close them all.
 */
package com.netease.cc.utils.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Leaves the SDK: closes every SDK screen that is open (BaseActivity tells of each). */
public final class ExitHelper {
    private static final List<Activity> screens = new ArrayList<>();

    public static void opened(Activity screen) {
        screens.add(screen);
    }

    public static void closed(Activity screen) {
        screens.remove(screen);
    }

    public static void doExit() {
        // Walks a copy, because closed may remove entries while the loop runs.
        for (Activity screen : new ArrayList<>(screens)) {
            screen.finish();
        }
    }
}
