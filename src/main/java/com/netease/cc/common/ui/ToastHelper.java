/*
 * Shows a toast at once, with the text and duration exactly as passed.
 */
package com.netease.cc.common.ui;

import android.content.Context;
import android.widget.Toast;

public final class ToastHelper {

    /** duration: Toast.LENGTH_SHORT (0) or LENGTH_LONG (1). */
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
