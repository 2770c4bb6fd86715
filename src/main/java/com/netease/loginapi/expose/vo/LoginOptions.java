/*
 * Holds the account-type enum and its int codes for login options.
 */
package com.netease.loginapi.expose.vo;

/** Options of a login call. */
public class LoginOptions {
    public enum AccountType {
        UNKNOWN(0), MOBILE(1), EMAIL(2);

        public final int code;

        AccountType(int code) {
            this.code = code;
        }

        /**
         * Linear search by code; an unknown value such as 3 falls back to UNKNOWN instead of
         * failing.
         */
        public static AccountType from(int code) {
            for (AccountType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
