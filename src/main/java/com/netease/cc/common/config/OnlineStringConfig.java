/*
 * Keeps each string table in its own SharedPreferences file, named by the table argument, and
 * writes every change with a synchronous commit.
 */
package com.netease.cc.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.utils.app.AppContext;

/**
 * Tables of strings the server sends, each kept under its table name.
 */
public final class OnlineStringConfig {
    private static final String TABLE = "com.netease.cc.config.online_string";

    private static SharedPreferences table(String name) {
        return AppContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Wipes only the file named by TABLE; tables stored under other names keep their entries.
     */
    public static void clear() {
        table(TABLE).edit().clear().commit();
    }

    public static void setString(String table, String key, String value) {
        table(table).edit().putString(key, value).commit();
    }

    /**
     * defaultValue comes back when the table file has no such key.
     */
    public static String getString(String table, String key, String defaultValue) {
        return table(table).getString(key, defaultValue);
    }
}
