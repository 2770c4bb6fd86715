/*
 * Local audio send statistics; the only part filled here is the per-layer list, which is replaced
 * through a private setter.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;

import java.util.List;

public class LiteSDKMediaStatsAudioSend extends NERtcAudioSendStats {

    /***
     * constructor
     */
    private LiteSDKMediaStatsAudioSend() {
    }

    /**
     * Empties audioLayers before adding, so each call replaces the previous layers instead of
     * adding to them.
     */
    private void setAudioLayerSendList(List<LiteSDKMediaStatsAudioLayerSend> aList) {
        this.audioLayers.clear();
        this.audioLayers.addAll(aList);
    }

}
