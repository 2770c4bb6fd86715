package com.netease.cc.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.utils.app.AppContext;

/**
 * The logged-in user's real-name status as the server last gave it, kept with the user's settings
 * (UserConfig.clear drops it): 0 not known yet, 1 verified, 2 not verified; and whether the user
 * is an adult.
 */
public final class RealNameConfig {

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(UserConfig.NAME, Context.MODE_PRIVATE);
    }

    public static int getAuthStatus() {
        return preferences().getInt("auth_status", 0);
    }

    public static boolean isAdult() {
        return preferences().getBoolean("adult", false);
    }

    public static void setAuthStatus(int status, boolean adult) {
        preferences().edit().putInt("auth_status", status).putBoolean("adult", adult).commit();
    }
}
