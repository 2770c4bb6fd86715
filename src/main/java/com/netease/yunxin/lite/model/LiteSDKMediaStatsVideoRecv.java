/*
 * Receive-side video statistics that fill the uid and layer list inherited from
 * NERtcVideoRecvStats; the constructor and both setters are private.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;

import java.util.Arrays;

/**
 * 视频接收流的统计信息
 */
public class LiteSDKMediaStatsVideoRecv extends NERtcVideoRecvStats {
    private LiteSDKMediaStatsVideoRecv() {
    }

    private void setUserId(long userId) {
        this.uid = userId;
    }

    /**
     * Clears the list first, so a null array leaves the list empty before Arrays.asList throws.
     */
    private void setVideoLayersRecvStats(LiteSDKMediaStatsVideoLayerRecv[] videoLayersRecvStats) {
        this.layers.clear();
        this.layers.addAll(Arrays.asList(videoLayersRecvStats));
    }
}
