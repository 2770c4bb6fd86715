package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The install's session token, the key NEConfig encrypts its stored values with: made once and
 * kept in the settings as "URSRSK_0" (NEConfig.reset() drops it with the values it keyed).
 */
class SessionManager {
    private static final String KEY = "URSRSK_0";
    private String token;

    void init(Context context, String serverPublicKey) {
        SharedPreferences preferences = NEConfig.getPreferences();
        token = preferences.getString(KEY, null);
        if (token == null) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            StringBuilder hex = new StringBuilder();
            for (byte b : random) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            preferences.edit().putString(KEY, token).commit();
        }
    }

    String getToken() {
        return token;
    }
}
