/*
 * Holds the login state in one private SharedPreferences file that RealNameConfig also writes to.
 * login stores every field in a single commit, and clear wipes the whole file.
 */
package com.netease.cc.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.utils.app.AppContext;

/**
 * The logged-in user, as the login keeps it on the device: "login", "uid", "eid", "ccid",
 * "account".
 */
public final class UserConfig {
    public static final String NAME = "com.netease.cc.config.user";

    /**
     * Package-private so that RealNameConfig keeps its keys in this same file.
     */
    static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        return preferences().getBoolean("login", false);
    }

    /**
     * Gives "0" when no user is logged in or after clear.
     */
    public static String getUserUID() {
        return getUserUID("0");
    }

    public static String getUserUID(String defaultValue) {
        return preferences().getString("uid", defaultValue);
    }

    /**
     * Defaults to "0" like the uid.
     */
    public static String getUserEID() {
        return preferences().getString("eid", "0");
    }

    public static String getUserCCID() {
        return preferences().getString("ccid", "0");
    }

    /**
     * Defaults to an empty string when no account is stored.
     */
    public static String getUserAccount() {
        return preferences().getString("account", "");
    }

    /** The CC login's user; isLogin() holds until clear(). */
    public static void login(String uid, String eid, String ccid, String account) {
        preferences().edit().putBoolean("login", true).putString("uid", uid).putString("eid", eid)
                .putString("ccid", ccid).putString("account", account).commit();
    }

    /**
     * Drops every key in the file, RealNameConfig's status and adult flag included, so isLogin
     * becomes false and the ids read "0".
     */
    public static void clear() {
        preferences().edit().clear().commit();
    }
}
