/*
 * Per-layer audio receive statistics built on NERtcAudioLayerRecvStats. The constructor and
 * setters are private and only write inherited fields, so ordinary Java code outside the class can
 * neither create an instance nor set its values.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerRecvStats;

public class LiteSDKMediaStatsAudioLayerRecv extends NERtcAudioLayerRecvStats {
    /***
     * constructor
     */
    private LiteSDKMediaStatsAudioLayerRecv() {
    }

    /**
     * Only 0 selects the main stream. Every other value, for example 1 or -1, selects the sub
     * stream.
     */
    private void setLayerType(final int aLayerType) {
        if (0 == aLayerType) {
            this.streamType = NERtcAudioStreamType.kNERtcAudioStreamTypeMain;
        } else {
            this.streamType = NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
        }
    }

    /**
     * Setter names don't match the inherited fields: the received bitrate is stored in kbps, and
     * the loss rate, set further down, in lossRate.
     */
    private void setReceivedBitrate(int aValue) {
        this.kbps = aValue;
    }

    private void setTotalFrozenTime(int aValue) {
        this.totalFrozenTime = aValue;
    }

    private void setFrozenRate(int aValue) {
        this.frozenRate = aValue;
    }

    private void setAudioLossRate(int aValue) {
        this.lossRate = aValue;
    }

    private void setVolume(int aValue) {
        this.volume = aValue;
    }

    private void setPeerToPeerDelay(int aValue) {
        this.peerToPeerDelay = aValue;
    }

    private void setAvTimestampDiff(int aValue) {
        this.avTimestampDiff = aValue;
    }

}
