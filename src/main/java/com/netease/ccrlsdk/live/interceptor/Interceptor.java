/*
 * Describes one step of the open-live chain, driven by the chain that calls intercept.
 */
package com.netease.ccrlsdk.live.interceptor;

/**
 * One open-live check: it calls chain.proceed() when it passes, chain.abort(...) when it fails,
 * either at once or later from an answer; release() drops what it still waits for.
 */
public interface Interceptor {

    void intercept(InterceptorChain chain);

    /**
     * The chain calls this on every check when it aborts, including checks that have already
     * passed.
     */
    void release();
}
