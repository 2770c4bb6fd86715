/*
 * Send-side video statistics whose inherited videoLayers list is filled through a private setter.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;

import java.util.Arrays;

/**
 * 上行视频的统计信息
 */
public class LiteSDKMediaStatsVideoSend extends NERtcVideoSendStats {
    private LiteSDKMediaStatsVideoSend() {
    }

    /**
     * Replaces the contents rather than appending, because earlier layers are cleared first.
     */
    private void setVideoLayersSendStats(LiteSDKMediaStatsVideoLayerSend[] videoLayersSendStats) {
        this.videoLayers.clear();
        this.videoLayers.addAll(Arrays.asList(videoLayersSendStats));
    }
}
