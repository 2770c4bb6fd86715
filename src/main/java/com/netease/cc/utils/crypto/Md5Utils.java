/*
 * Hashes text with MD5.
 */
package com.netease.cc.utils.crypto;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class Md5Utils {

    /** The lower-case hex MD5 of the UTF-8 text, or "" when it can't be made. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // The positive BigInteger keeps a digest whose first byte is high from turning
            // negative, and %032x restores leading zeros: a digest beginning 0x0a prints "0a…",
            // not "a…".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Null text also ends here, through the exception that getBytes throws.
            return "";
        }
    }
}
