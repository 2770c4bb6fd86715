/*
 * Both overloads pass the duration on unchanged; only the resource form resolves its text first.
 */
package com.netease.cc.common.ui;

import android.content.Context;

/** Toasts a text or a string resource through ToastHelper. */
public final class ToastUtils {

    /**
     * resId must name a string resource of this context.
     */
    public static void show(Context context, int resId, int duration) {
        ToastHelper.show(context, context.getString(resId), duration);
    }

    public static void show(Context context, String text, int duration) {
        ToastHelper.show(context, text, duration);
    }
}
