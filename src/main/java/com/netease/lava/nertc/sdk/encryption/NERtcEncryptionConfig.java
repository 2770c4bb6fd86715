/*
 * Defaults to GMCryptoSM4ECB (code 0), with key and observer null; EncryptionModeCustom has code
 * 1.
 */
package com.netease.lava.nertc.sdk.encryption;

/** Media encryption settings. */
public class NERtcEncryptionConfig {
    public EncryptionMode mode = EncryptionMode.GMCryptoSM4ECB;
    public String key;
    public NERtcPacketObserver observer;

    /** Encryption modes; the ordinal is the engine's code. */
    public enum EncryptionMode {
        GMCryptoSM4ECB, EncryptionModeCustom
    }
}
