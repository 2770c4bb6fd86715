/*
 * Describes one channel target for media relay: its name, its token and a user id that defaults to
 * zero.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKMediaRelayItem {
    public String channelName;
    public long userId = 0;
    public String channelToken;

    public String getChannelName() { return channelName; }
    public String getChannelToken() { return channelToken; }
    public long getUserId() { return userId; }
}
