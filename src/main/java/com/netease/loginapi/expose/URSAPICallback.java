/*
 * The success and error paths both end with the tag object, so a caller can tell its requests
 * apart.
 */
package com.netease.loginapi.expose;

/** The caller's callback for an API, called on the main thread. */
public interface URSAPICallback {
    void onSuccess(URSAPI api, Object data, Object tag);

    void onError(URSAPI api, int errorType, int code, String message, Object detail, Object tag);
}
