/*
 * A plain holder of public fields with no checks, which the host fills in before handing it to the
 * manager's init.
 */
package com.netease.ccrlsdk;

/**
 * The settings the host opens the live SDK with: urs is the host's URS account; the game and, for
 * voice live, its tags and cover, as the live setting screens show them.
 */
public class LiveSDKInitConfig {
    public String urs;
    public String gameType;
    public String gameName;
    public String mainTag;
    public String subTag;
    public String coverUrl;
}
