/*
 * Per-layer audio send statistics built on NERtcAudioLayerSendStats. They are filled only through
 * private setters that copy each argument into an inherited field, and the private constructor
 * keeps other Java classes from creating one directly.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerSendStats;

public class LiteSDKMediaStatsAudioLayerSend extends NERtcAudioLayerSendStats {
    /***
     * constructor
     */
    private LiteSDKMediaStatsAudioLayerSend() {
    }

    /**
     * Maps 0 to the main audio stream and any other value, such as 2, to the sub stream.
     */
    private void setLayerType(final int aLayerType) {
        if (0 == aLayerType) {
            this.streamType = NERtcAudioStreamType.kNERtcAudioStreamTypeMain;
        } else {
            this.streamType = NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
        }
    }

    private void setNumChannels(int aValue) {
        this.numChannels = aValue;
    }

    private void setSentSampleRate(int aValue) {
        this.sentSampleRate = aValue;
    }

    /**
     * Stores the sent bitrate in kbps, and setAudioLossRate stores the loss rate in lossRate.
     * Among these setters, only rtt takes a long.
     */
    private void setSentBitrate(int aValue) {
        this.kbps = aValue;
    }

    private void setAudioLossRate(int aValue) {
        this.lossRate = aValue;
    }

    private void setRtt(long aValue) {
        this.rtt = aValue;
    }

    private void setVolume(int aValue) {
        this.volume = aValue;
    }

    private void setCapVolume(int aValue) {
        this.capVolume = aValue;
    }

}
