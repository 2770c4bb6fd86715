/*
 * Provides a process-wide singleton for reading and writing strings, ints and booleans in one
 * private SharedPreferences file. The file is opened on the first get or save and reused
 * afterwards, and the key constants name the values stored there.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    public static final String KEY_LINK_MIC_REMOTE_UID = "link_mic_remote_uid";
    public static final String KEY_PK_REMOTE_UID = "pk_remote_uid";
    public static final String KEY_PK_REMOTE_CNAME = "pk_remote_cname";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_IS_EMULATOR = "is_emulator";
    public static final String KEY_COMPAT_DEVICE_NAME = "compat_device_name";
    public static final String KEY_HTTP_DNS = "KEY_HTTP_DNS";
    public static final String KEY_HTTP_ZERO_RTT = "KEY_HTTP_ZERO_RTT";
    public static final String KEY_CHANNEL_RACING_LIMIT = "KEY_CHANNEL_RACING_LIMIT";


    /**
     * Name of the preferences file; changing it would lose access to values saved under the old
     * name.
     */
    public static final String NETEASE_YUNXIN_NERTC_PREFER = "com_netease_yunxin_nertc_prefer";
    private SharedPreferences sharedPreferences;

    public static SharedPreferencesUtil getInstance() {
        return SharedPreferencesUtil.InstanceHolder.INSTANCE;
    }

    private SharedPreferencesUtil() {
    }

    /**
     * Only the first call's context is used; once the preferences object is cached, later contexts
     * are ignored, so every accessor must run this before touching sharedPreferences.
     */
    private void checkPreferences(Context context) {
        if(sharedPreferences != null) {
            return;
        }
        sharedPreferences = context.getSharedPreferences(NETEASE_YUNXIN_NERTC_PREFER, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key, String defaultVaule) {
        checkPreferences(context);
        return sharedPreferences.getString(key, defaultVaule);
    }

    public void saveString(Context context, String key, String value) {
        checkPreferences(context);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key, int defaultVaule) {
        checkPreferences(context);
        return sharedPreferences.getInt(key, defaultVaule);
    }

    public void saveInt(Context context, String key, int value) {
        checkPreferences(context);
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(Context context, String key, boolean defaultVaule) {
        checkPreferences(context);
        return sharedPreferences.getBoolean(key, defaultVaule);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        checkPreferences(context);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization in
     * the JVM makes that creation happen once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static final SharedPreferencesUtil INSTANCE = new SharedPreferencesUtil();
    }
}
