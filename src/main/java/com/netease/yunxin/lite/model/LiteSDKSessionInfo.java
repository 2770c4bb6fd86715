/*
 * Keeps per-session identifiers, three server timestamps and statistics reporting settings in
 * private fields with getters and setters, plus a toString that prints every field. Numeric fields
 * start at 0 except the server times, which start at -1, and sessionId starts as null. No setter
 * validates its input, and the setters may be called in any order.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKSessionInfo {
    private String sessionId;
    private long channelId = 0;
    private long localUserId = 0;
    /**
     * The three server times start at -1 instead of 0, so an unset time can be told apart from a
     * stored 0.
     */
    private long serverTime1 = -1;
    private long serverTime2 = -1;
    private long serverTime3 = -1;
    private int statsStoreMaxSize = 0;
    private int storedStatsSendInterval = 0;
    private int statsReportPattern = 0;

    /**
     * Builds a new instance with all defaults on every call; nothing is pooled or reused, so each
     * caller owns the object it receives.
     */
    public static LiteSDKSessionInfo obtain() {
        LiteSDKSessionInfo sessionInfo = new LiteSDKSessionInfo();
        return sessionInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public long getLocalUserId() {
        return localUserId;
    }

    public void setLocalUserId(long localUserId) {
        this.localUserId = localUserId;
    }

    public long getServerTime1() {
        return serverTime1;
    }

    public void setServerTime1(long serverTime1) {
        this.serverTime1 = serverTime1;
    }

    public long getServerTime2() {
        return serverTime2;
    }

    public void setServerTime2(long serverTime2) {
        this.serverTime2 = serverTime2;
    }

    public long getServerTime3() {
        return serverTime3;
    }

    public void setServerTime3(long serverTime3) {
        this.serverTime3 = serverTime3;
    }

    public int getStatsStoreMaxSize() {
        return statsStoreMaxSize;
    }

    public void setStatsStoreMaxSize(int statsStoreMaxSize) {
        this.statsStoreMaxSize = statsStoreMaxSize;
    }

    public int getStoredStatsSendInterval() {
        return storedStatsSendInterval;
    }

    public void setStoredStatsSendInterval(int storedStatsSendInterval) {
        this.storedStatsSendInterval = storedStatsSendInterval;
    }

    public int getStatsReportPattern() {
        return statsReportPattern;
    }

    public void setStatsReportPattern(int statsReportPattern) {
        this.statsReportPattern = statsReportPattern;
    }

    @Override
    public String toString() {
        // String concatenation prints a null sessionId inside the quotes, for example
        // sessionId='null', and lists every field in declaration order.
        return "LiteSDKSessionInfo{" +
                "sessionId='" + sessionId + '\'' +
                ", channelId=" + channelId +
                ", localUserId=" + localUserId +
                ", serverTime1=" + serverTime1 +
                ", serverTIme2=" + serverTime2 +
                ", serverTime3=" + serverTime3 +
                ", statsStoreMaxSize=" + statsStoreMaxSize +
                ", storedStatsSendInterval=" + storedStatsSendInterval +
                ", statsReportPattern=" + statsReportPattern +
                '}';
    }
}
