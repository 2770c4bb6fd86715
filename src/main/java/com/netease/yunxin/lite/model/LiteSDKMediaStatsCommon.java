/*
 * Call-wide statistics built on NERtcStats. They cover CPU and memory usage, duration, byte
 * counts, bitrates, round-trip times, packet loss and jitter, split by direction and by media. The
 * private setters copy an argument into an inherited field, sometimes under a differently spelled
 * name. The private constructor keeps other Java classes from creating an instance directly.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcStats;

public class LiteSDKMediaStatsCommon extends NERtcStats {
    /***
     * constructor
     */
    private LiteSDKMediaStatsCommon() {
    }

    private void setCpuAppUsage(int aValue) {
        this.cpuAppUsage = aValue;
    }

    private void setCpuIdleUsage(int aValue) {
    }

    private void setCpuTotalUsage(int aValue) {
        this.cpuTotalUsage = aValue;
    }

    private void setMemoryAppUsage(int aValue) {
        // The memory setters write to ratio fields (memoryAppUsageRatio and
        // memoryTotalUsageRatio), while setMemoryAppKbytes writes memoryAppUsageInKBytes. Ratios
        // and absolute sizes therefore arrive through separate calls.
        this.memoryAppUsageRatio = aValue;
    }

    private void setMemoryTotalUsage(int aValue) {
        this.memoryTotalUsageRatio = aValue;
    }

    private void setMemoryAppKbytes(int aValue) {
        this.memoryAppUsageInKBytes = aValue;
    }

    private void setTotalDuration(int aValue) {
        this.totalDuration = aValue;
    }

    /**
     * Byte totals take long arguments, while duration, bitrates, round-trip times, loss and jitter
     * take int. A byte count above Integer.MAX_VALUE, about 2.1 GB, therefore fits only through
     * these long setters.
     */
    private void setTxBytes(long aValue) {
        this.txBytes = aValue;
    }

    private void setRxBytes(long aValue) {
        this.rxBytes = aValue;
    }

    private void setTxAudioBytes(long aValue) {
        this.txAudioBytes = aValue;
    }

    private void setTxVideoBytes(long aValue) {
        this.txVideoBytes = aValue;
    }

    private void setRxAudioBytes(long aValue) {
        this.rxAudioBytes = aValue;
    }

    private void setRxVideoBytes(long aValue) {
        this.rxVideoBytes = aValue;
    }

    /**
     * The bitrate setters are spelled Kbitrate but write fields spelled KBitRate; for example,
     * setTxAudioKbitrate sets txAudioKBitRate.
     */
    private void setTxAudioKbitrate(int aValue) {
        this.txAudioKBitRate = aValue;
    }

    private void setRxAudioKbitrate(int aValue) {
        this.rxAudioKBitRate = aValue;
    }

    private void setTxVideoKbitrate(int aValue) {
        this.txVideoKBitRate = aValue;
    }

    private void setRxVideoKbitrate(int aValue) {
        this.rxVideoKBitRate = aValue;
    }

    /**
     * Uplink and downlink round-trip times are stored separately, in upRtt and downRtt.
     */
    private void setUpRtt(int aValue) {
        this.upRtt = aValue;
    }

    private void setDownRtt(int aValue) {
        this.downRtt = aValue;
    }

    /**
     * Each direction and media has both a loss rate and a loss sum, kept in separate fields.
     */
    private void setTxAudioPacketLossRate(int aValue) {
        this.txAudioPacketLossRate = aValue;
    }

    private void setTxVideoPacketLossRate(int aValue) {
        this.txVideoPacketLossRate = aValue;
    }

    private void setTxAudioPacketLossSum(int aValue) {
        this.txAudioPacketLossSum = aValue;
    }

    private void setTxVideoPacketLossSum(int aValue) {
        this.txVideoPacketLossSum = aValue;
    }

    private void setTxAudioJitter(int aValue) {
        this.txAudioJitter = aValue;
    }

    private void setTxVideoJitter(int aValue) {
        this.txVideoJitter = aValue;
    }

    private void setRxAudioPacketLossRate(int aValue) {
        this.rxAudioPacketLossRate = aValue;
    }

    private void setRxVideoPacketLossRate(int aValue) {
        this.rxVideoPacketLossRate = aValue;
    }

    private void setRxAudioPacketLossSum(int aValue) {
        this.rxAudioPacketLossSum = aValue;
    }

    private void setRxVideoPacketLossSum(int aValue) {
        this.rxVideoPacketLossSum = aValue;
    }

    private void setRxAudioJitter(int aValue) {
        this.rxAudioJitter = aValue;
    }

    private void setRxVideoJitter(int aValue) {
        this.rxVideoJitter = aValue;
    }

    private void setBatteryCapacity(int aValue) {
    }

    private void setBatteryCurrent(int aValue) {
    }

    private void setBatteryIsCharging(int aValue) {
    }

    private void setBatteryTemperature(int aValue) {
    }

    private void setBatteryVoltage(int aValue) {
    }

}
