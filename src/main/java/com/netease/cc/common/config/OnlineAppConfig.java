/*
 * Gives read access to the server-sent settings file. preferences is package-private so that
 * LogSwitchNumbers reads the same file.
 */
package com.netease.cc.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.utils.app.AppContext;

/**
 * The app settings the server sends ("app_config"), as they are kept on the device.
 */
public final class OnlineAppConfig {
    public static final String NAME = "com.netease.cc.config.online_app";

    static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue when the key was never stored.
     */
    public static int getIntValue(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }
}
