/*
 * Checks app ids: null, empty, or any character outside ASCII letters and digits fails.
 */
package com.netease.loginapi.util;

public final class SdkUtils {
    /** An app id the server issued: letters and digits only. */
    public static boolean validateId(String id) {
        return id != null && id.matches("[0-9A-Za-z]+");
    }
}
