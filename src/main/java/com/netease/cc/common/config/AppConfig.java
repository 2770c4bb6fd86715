/*
 * Reads and writes SDK-wide flags in one private SharedPreferences file, fetched again from the
 * application context on every call. Each setter commits synchronously, so the value is on disk
 * when the call returns. Getters return fixed defaults, false or an empty string, for keys never
 * written.
 */
package com.netease.cc.common.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.cc.utils.app.AppContext;

import java.util.UUID;

/**
 * The SDK's own settings on the device.
 */
public final class AppConfig {
    public static final String NAME = "com.netease.cc.config.app";

    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getHasCrashLogFlag() {
        return preferences().getBoolean("has_crash_log", false);
    }

    public static void setHasCrashLogFlag(boolean hasCrashLog) {
        preferences().edit().putBoolean("has_crash_log", hasCrashLog).commit();
    }

    public static String getCrashTime() {
        return preferences().getString("crash_time", "");
    }

    public static void setCrashTime(String crashTime) {
        preferences().edit().putString("crash_time", crashTime).commit();
    }

    /** A serial made on first use and kept, which names this device to the log service. */
    public static synchronized String getDeviceSN() {
        // The method is synchronized so that two first callers cannot each make and store a
        // different serial; once the commit is done, every later call returns the stored value.
        String sn = preferences().getString("device_sn", null);
        if (sn == null) {
            // A random UUID without its four dashes, so the serial is 32 hex characters.
            sn = UUID.randomUUID().toString().replace("-", "");
            preferences().edit().putString("device_sn", sn).commit();
        }
        return sn;
    }

    public static String getUrsLoginPhoneNumber() {
        return preferences().getString("urs_phone", "");
    }

    /**
     * All four login fields go into a single commit, so they change together.
     */
    public static void saveUrsLoginInfo(String account, String token, int loginType, String phone) {
        preferences().edit().putString("urs_account", account).putString("urs_token", token)
                .putInt("urs_login_type", loginType).putString("urs_phone", phone).commit();
    }

    /**
     * Returns the caller's default until the user has answered once.
     */
    public static boolean getDefagetIsUserAgreeAgreement(boolean defaultValue) {
        return preferences().getBoolean("user_agree_agreement", defaultValue);
    }

    public static void setDefagetIsUserAgreeAgreement(boolean agree) {
        preferences().edit().putBoolean("user_agree_agreement", agree).commit();
    }

    public static void setThirdLoginInfo(String urs) {
        preferences().edit().putString("third_login_urs", urs).commit();
    }

    public static void setMicPermissionsApplySuccess(boolean success) {
        preferences().edit().putBoolean("mic_permissions_apply_success", success).commit();
    }
}
