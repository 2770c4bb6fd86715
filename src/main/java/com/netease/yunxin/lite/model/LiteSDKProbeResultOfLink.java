/*
 * Loss, jitter and available bandwidth for one link direction, all starting at 0 and set through
 * public setters; the private constructor stops other classes from creating instances with new.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKProbeResultOfLink {
    /**
     * 丢包率
     */
    public long packetLossRate = 0;

    /**
     * 抖动
     */
    public long jitter = 0;

    /**
     * 可用带宽
     */
    public long availableBandwidth = 0;

    private LiteSDKProbeResultOfLink() {
    }

    public void setPacketLossRate(long packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public void setJitter(long jitter) {
        this.jitter = jitter;
    }

    public void setAvailableBandwidth(long availableBandwidth) {
        this.availableBandwidth = availableBandwidth;
    }
}
