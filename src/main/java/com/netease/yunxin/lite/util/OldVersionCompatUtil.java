/*
 * Sets the shared context only if none is set yet, so the first non-null context wins and later
 * calls change nothing.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;

/** Keeps code written for older versions, which reads the context from ContextUtils, working when the app starts the engine through NERtc.init alone. */
public class OldVersionCompatUtil {
    public static void init(Context context) {
        if (ContextUtils.getContext() == null && context != null) {
            ContextUtils.setContext(context);
        }
    }
}
