/*
 * Writes login events as single log lines. For example, an automatic login of type 2 logs "login
 * start type 2 auto". Errors log the type, source, code, detail and account, in that order.
 */
package com.netease.cc.utils;

import com.netease.cc.common.log.Log;

/** Records the login's start and its errors in the SDK's log. */
public final class LoginReporter {
    private static final String TAG = "LoginReporter";

    public static void reportLoginStart(boolean manual, int loginType) {
        Log.i(TAG, "login start type " + loginType + (manual ? " manual" : " auto"), true);
    }

    public static void reportLoginError(String account, int code, String detail, int loginType, String source) {
        Log.i(TAG, "login error type " + loginType + " from " + source + " code " + code + " (" + detail + ") " + account, true);
    }
}
