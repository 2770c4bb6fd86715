/*
 * Network probe settings held in public fields with matching getters. By default neither direction
 * is enabled and both expected bitrates are 0, and nothing changes until a caller assigns the
 * fields directly.
 */
package com.netease.yunxin.lite.model;

/**
 * 探测配置
 */
public class LiteSDKProbeConfig {
    /**
     * 是否探测上行网络
     */
    public boolean upLink = false;

    /**
     * 是否探测下行网络
     */
    public boolean downLink = false;

    /**
     * 预期上行带宽
     */
    public long expectedUpLinkBitrate = 0;

    /**
     * 预期下行带宽
     */
    public long expectedDownLinkBitrate = 0;

    public boolean isUpLink() {
        return upLink;
    }

    public boolean isDownLink() {
        return downLink;
    }

    public long getExpectedUpLinkBitrate() {
        return expectedUpLinkBitrate;
    }

    public long getExpectedDownLinkBitrate() {
        return expectedDownLinkBitrate;
    }
}
