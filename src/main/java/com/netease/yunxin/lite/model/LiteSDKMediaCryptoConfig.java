package com.netease.yunxin.lite.model;

/**
 * Off by default: enable is false, mode is 0 and packetObserver is null. key stays null until
 * assigned.
 */
public class LiteSDKMediaCryptoConfig {
    public boolean enable = false;  // Whether to enable media stream encryption
    public String key; // Media stream encrypted key
    public int mode = 0; // Encryption mode
    //Open the interface to manually intervene in the encryption and decryption of audio and video data
    public LiteSDKPacketObserver packetObserver = null;

    /**
     * Entity method
     */
    public boolean isEnable() { return enable; }
    public String getKey() { return key; }
    public int getMode() { return mode; }
    public LiteSDKPacketObserver getPacketObserver() { return packetObserver; }
}
