/*
 * Callback pair around one API call, with onDone reporting whether it succeeded.
 */
package com.netease.loginapi.expose;

/** Told when an API call starts and when it ends. */
public interface Progress {
    void onProgress();

    void onDone(boolean success);
}
