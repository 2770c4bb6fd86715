/*
 * Checked exception for a failed init, which can carry the underlying cause so its stack trace is
 * kept.
 */
package com.netease.loginapi.expose;

/** The SDK could not be initialised. */
public class SDKInitException extends Exception {
    public SDKInitException(String message) {
        super(message);
    }

    public SDKInitException(String message, Throwable cause) {
        super(message, cause);
    }
}
