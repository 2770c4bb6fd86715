/*
 * A flat snapshot of call statistics: CPU and memory use, duration, byte totals, bitrates,
 * round-trip times, and loss and jitter per direction for audio and video.
 */
package com.netease.lava.nertc.sdk.stats;

/** The call's overall statistics. */
public class NERtcStats {
    public int cpuAppUsage;
    public int cpuTotalUsage;
    public int memoryAppUsageRatio;
    public int memoryTotalUsageRatio;
    public int memoryAppUsageInKBytes;
    public int totalDuration;
    /**
     * The byte totals are longs while every other figure is an int, so only these can exceed about
     * 2.1 billion.
     */
    public long txBytes;
    public long rxBytes;
    public long txAudioBytes;
    public long txVideoBytes;
    public long rxAudioBytes;
    public long rxVideoBytes;
    public int txAudioKBitRate;
    public int rxAudioKBitRate;
    public int txVideoKBitRate;
    public int rxVideoKBitRate;
    public int upRtt;
    public int downRtt;
    public int txAudioPacketLossRate;
    public int txVideoPacketLossRate;
    public int txAudioPacketLossSum;
    public int txVideoPacketLossSum;
    public int txAudioJitter;
    public int txVideoJitter;
    public int rxAudioPacketLossRate;
    public int rxVideoPacketLossRate;
    public int rxAudioPacketLossSum;
    public int rxVideoPacketLossSum;
    public int rxAudioJitter;
    public int rxVideoJitter;
}
