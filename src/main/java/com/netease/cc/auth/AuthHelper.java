/*
 * Answers from RealNameConfig's stored flag without making any request.
 */
package com.netease.cc.auth;

import com.netease.cc.common.config.RealNameConfig;

/** The real-name facts that the open-live checks ask for. */
public final class AuthHelper {

    /** Whether the user's real name, as the server gave it, is an adult's. */
    public static boolean isAdult() {
        return RealNameConfig.isAdult();
    }
}
