/*
 * Holds the one Context given to each capability's setup; the field is final, so an environment
 * never changes after it is built.
 */
package com.netease.loginapi;

import android.content.Context;

/** What a capability is set up with: the application context. */
public class URSdkEnv {
    private final Context context;

    public URSdkEnv(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
