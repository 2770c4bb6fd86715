/*
 * Per-user network quality entry built on NERtcNetworkQualityInfo, holding a user id plus send and
 * receive quality.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;

public class LiteSDKMediaStatsNetworkQuality extends NERtcNetworkQualityInfo {
    /***
     * constructor
     */
    private LiteSDKMediaStatsNetworkQuality() {
    }

    private void setUserId(long aValue) {
        this.userId = aValue;
    }

    /**
     * Transmit quality is stored in upStatus, and receive quality, set below, in downStatus.
     */
    private void setTxNetworkQuality(int aValue) {
        this.upStatus = aValue;
    }

    private void setRxNetworkQuality(int aValue) {
        this.downStatus = aValue;
    }

    public void setLastUpdateTime(long aValue) {
    }
}
