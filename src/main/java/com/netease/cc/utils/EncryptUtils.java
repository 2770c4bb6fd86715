/*
 * Wraps the login library's cipher call, turning its checked failure into a null result.
 */
package com.netease.cc.utils;

import com.netease.loginapi.library.exception.CipherException;
import com.netease.loginapi.util.CryptoUtils;

/** Encrypts a text with a key for a URL parameter: the login SDK's AES, as hex; null if it fails. */
public final class EncryptUtils {

    public static String encrypt(String text, String key) {
        try {
            return CryptoUtils.encrypt(text, key);
        } catch (CipherException e) {
            return null;
        }
    }
}
