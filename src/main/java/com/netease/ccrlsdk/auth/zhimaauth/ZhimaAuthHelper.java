/*
 * Decides from the stored real-name status alone, without a request, whether the live flow may go
 * on.
 */
package com.netease.ccrlsdk.auth.zhimaauth;

import android.app.Activity;

import com.netease.cc.common.config.RealNameConfig;

/** The real-name check before a live, on the status the server last gave. */
public final class ZhimaAuthHelper {

    /** Told when the user may not go on; message says why, or is empty. */
    public abstract static class AuthCallback implements Runnable {
        /**
         * The message is filled in by the caller before run, as RealNameAuthObserver does on a
         * network error.
         */
        public String message;
    }

    /** Runs onSuccess when the user's real name is verified, else callback. */
    public static void checkRealNameAuth(Activity activity, AuthCallback callback, Runnable onSuccess) {
        // Only status 1 passes; 0, which is also what a missing status reads as, and every other
        // value go to the callback.
        if (RealNameConfig.getAuthStatus() == 1) {
            onSuccess.run();
        } else {
            callback.run();
        }
    }
}
