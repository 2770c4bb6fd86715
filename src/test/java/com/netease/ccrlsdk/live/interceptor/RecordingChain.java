/*
 * Counts proceed calls and keeps the arguments of the last abort; ended is true once either has
 * happened and is polled by MainLooper.await for checks that answer asynchronously.
 */
package com.netease.ccrlsdk.live.interceptor;

/** A chain that keeps what one check reported. */
final class RecordingChain implements InterceptorChain {
    int proceeded;
    String reason;
    boolean toast;
    boolean b2;

    @Override
    public void proceed() {
        proceeded++;
    }

    @Override
    public void abort(String reason, boolean toast, boolean b2) {
        this.reason = reason;
        this.toast = toast;
        this.b2 = b2;
    }

    boolean ended() {
        return proceeded > 0 || reason != null;
    }
}
