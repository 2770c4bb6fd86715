/*
 * Per-user audio receive statistics: a uid plus a list of per-layer receive entries, set only
 * through private methods.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;

import java.util.List;

public class LiteSDKMediaStatsAudioRecv extends NERtcAudioRecvStats {
    /***
     * constructor
     */
    private LiteSDKMediaStatsAudioRecv() {
    }

    private void setUserId(long aValue) {
        this.uid = aValue;
    }

    /**
     * Replaces the list rather than appending to it: the old layers are cleared first, so calling
     * this twice keeps only the second list.
     */
    private void setAudioLayerRecvList(List<LiteSDKMediaStatsAudioLayerRecv> aList) {
        this.layers.clear();
        this.layers.addAll(aList);
    }

}
