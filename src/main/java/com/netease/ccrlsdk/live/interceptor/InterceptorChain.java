/*
 * Is the callback surface that the checks use to move the chain on or stop it.
 */
package com.netease.ccrlsdk.live.interceptor;

/**
 * What an open-live check reports to: proceed() runs the next check; abort stops the chain with
 * the reason, shown as a toast when toast is true.
 */
public interface InterceptorChain {

    void proceed();

    /**
     * Only reason and toast are read; how b2 is handled is left to the implementation.
     */
    void abort(String reason, boolean toast, boolean b2);
}
