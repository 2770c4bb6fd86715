package com.netease.ccrlsdk;

/** The settings the host opens the live SDK with: urs is the host's URS account. */
public class LiveSDKInitConfig {
    public String urs;
}
