/*
 * getToken returns the stored token, or generates one from 16 SecureRandom bytes, stores its hex
 * form and returns it; init only calls getToken.
 */
package com.netease.loginapi;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

/**
 * The install's session token, the key NEConfig encrypts its stored values with: kept in the
 * settings as "URSRSK_0", and made anew when missing (at init, or after NEConfig.reset() dropped it
 * with the values it keyed).
 */
class SessionManager {
    private static final String KEY = "URSRSK_0";

    void init(Context context, String serverPublicKey) {
        getToken();
    }

    /**
     * Synchronized on this instance, so two callers can't each store a different new token.
     */
    synchronized String getToken() {
        SharedPreferences preferences = NEConfig.getPreferences();
        String token = preferences.getString(KEY, null);
        if (token == null) {
            byte[] random = new byte[16];
            new SecureRandom().nextBytes(random);
            StringBuilder hex = new StringBuilder();
            for (byte b : random) {
                // Each byte gives two lowercase hex digits: -1 gives ff and 10 gives 0a, so the
                // token has 32 characters.
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            // commit writes synchronously, so the token is saved before it is returned.
            preferences.edit().putString(KEY, token).commit();
        }
        return token;
    }
}
