/*
 * Detaches an activity's view tree.
 */
package com.netease.cc.utils.release;

import android.app.Activity;
import android.view.ViewGroup;

public final class ActivityReleaser {

    /** Drops the screen's views, so nothing that outlives it holds them. */
    public static void release(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            // Only the content view's children are removed; the activity itself is left open.
            content.removeAllViews();
        }
    }
}
