/*
 * Fluent holder of one call's settings: the callback given at construction plus an optional
 * progress listener, tag and error-routing flag. Every setter returns the builder for chaining,
 * and build() hands the builder to URSdk.
 */
package com.netease.loginapi.expose;

import com.netease.loginapi.URSdk;

/** One API call's settings (URSdk.customize); build() gives the SDK object that makes the call. */
public class URSAPIBuilder {
    private final URSAPICallback callback;
    private Progress progress;
    private Object tag;
    /**
     * Starts false; only disallowInterruptError sets it, and nothing in this class clears it.
     */
    private boolean interruptErrorDisallowed;

    public URSAPIBuilder(URSAPICallback callback) {
        this.callback = callback;
    }

    public URSAPIBuilder setProgress(Progress progress) {
        this.progress = progress;
        return this;
    }

    public URSAPIBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /** Errors of this call skip the global error handlers and reach the callback. */
    public URSAPIBuilder disallowInterruptError() {
        interruptErrorDisallowed = true;
        return this;
    }

    /**
     * Each call constructs a new URSdk from this builder.
     */
    public URSdk build() {
        return new URSdk(this);
    }

    public URSAPICallback getCallback() {
        return callback;
    }

    public Progress getProgress() {
        return progress;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isInterruptErrorDisallowed() {
        return interruptErrorDisallowed;
    }
}
