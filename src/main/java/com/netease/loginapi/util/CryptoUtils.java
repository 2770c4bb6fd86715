/*
 * Encrypts a string under a key string and back, placing a random IV before the ciphertext and
 * writing both as lowercase hex. Both directions go through run(), which derives the AES key from
 * the key text, so decrypt succeeds only with the same key text.
 */
package com.netease.loginapi.util;

import com.netease.loginapi.library.exception.CipherException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** AES-128/CBC of the SDK's stored values, keyed by a text (the session token); hex of IV and ciphertext. */
public final class CryptoUtils {
    public static String encrypt(String text, String key) throws CipherException {
        byte[] iv = new byte[16];
        // A new IV on each call, so the same text encrypts to different hex every time.
        new SecureRandom().nextBytes(iv);
        byte[] data = run(Cipher.ENCRYPT_MODE, key, iv, text.getBytes(StandardCharsets.UTF_8));
        // Layout is 16 IV bytes, then the ciphertext; for example a 5-byte text pads to one
        // 16-byte block, giving 32 bytes or 64 hex characters.
        byte[] out = Arrays.copyOf(iv, 16 + data.length);
        System.arraycopy(data, 0, out, 16, data.length);
        StringBuilder hex = new StringBuilder();
        for (byte b : out) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String decrypt(String hex, String key) throws CipherException {
        // Odd lengths are rejected, and 64 hex characters is the shortest output encrypt can give:
        // a 16-byte IV plus one padded block.
        if (hex.length() % 2 != 0 || hex.length() < 64) {
            throw new CipherException(new IllegalArgumentException("not a stored value"));
        }
        byte[] in = new byte[hex.length() / 2];
        for (int i = 0; i < in.length; i++) {
            in[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        byte[] data = run(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16), Arrays.copyOfRange(in, 16, in.length));
        return new String(data, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, String key, byte[] iv, byte[] data) throws CipherException {
        try {
            // The AES-128 key is the first 16 bytes of the SHA-256 digest of the key text's UTF-8
            // bytes.
            byte[] aes = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(aes, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new CipherException(e);
        }
    }
}
