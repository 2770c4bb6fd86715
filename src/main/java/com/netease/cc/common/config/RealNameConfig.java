/*
 * Stores the status and the adult flag in UserConfig's file through its package-private
 * preferences.
 */
package com.netease.cc.common.config;

/**
 * The logged-in user's real-name status as the server last gave it, kept with the user's settings
 * (UserConfig.clear drops it): 0 not known yet, 1 verified, 2 not verified; and whether the user
 * is an adult.
 */
public final class RealNameConfig {

    public static int getAuthStatus() {
        return UserConfig.preferences().getInt("auth_status", 0);
    }

    public static boolean isAdult() {
        return UserConfig.preferences().getBoolean("adult", false);
    }

    /**
     * Both values are written in one commit, so they change together.
     */
    public static void setAuthStatus(int status, boolean adult) {
        UserConfig.preferences().edit().putInt("auth_status", status).putBoolean("adult", adult).commit();
    }
}
