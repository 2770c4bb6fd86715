/*
 * A null handler is ignored; once the looper quits, later posts to it are refused.
 */
package com.netease.yunxin.lite.util;

import android.os.Handler;

/** Ends a handler's looper once the messages already due have run. */
public class LooperUtils {
    public static void quitSafely(Handler handler) {
        if (handler != null) {
            handler.getLooper().quitSafely();
        }
    }
}
