/*
 * Single-method hook whose boolean result decides whether an error goes on to the caller's
 * callback.
 */
package com.netease.loginapi.expose;

import android.content.Context;

/** A global error handler (URSdk.setGlobalErrorHandler); true means handled, so the caller's callback is skipped. */
public interface URSErrorHandler {
    boolean handle(Context context, URSAPI api, int errorType, int code, String message, Object detail);
}
