/*
 * Holds the values needed to join a channel. They are exposed both as public fields and as getters
 * that return them unchanged.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKJoinParameter {
    public String channelName;
    /**
     * Zero until assigned. The string fields and lowLatencyParam stay null until set, and nothing
     * here checks them.
     */
    public long userId = 0;
    public String userName;
    public String token;
    public String customInfo;
    public String permissionKey;

    public LiteSDKLowLatencyParameter lowLatencyParam;

    /**
     * Entity method
     */
    public String getChannelName() { return channelName; }
    public long getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getToken() { return token; }
    public String getCustomInfo() { return customInfo; }
    public String getPermissionKey() { return permissionKey; }
    public LiteSDKLowLatencyParameter getLowLatencyParam() { return lowLatencyParam; }
}
