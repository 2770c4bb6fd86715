/*
 * Per-layer statistics for received remote video, built on NERtcVideoLayerRecvStats. The
 * constructor and setters are private, so other Java classes cannot create or fill an instance
 * through ordinary calls.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;

public class LiteSDKMediaStatsVideoLayerRecv extends NERtcVideoLayerRecvStats {

    /***
     * constructor
     */
    private LiteSDKMediaStatsVideoLayerRecv() {
    }

    /**
     * Unlike in the audio layer classes, the layer type is stored as the raw int with no mapping.
     */
    private void setLayerType(int aValue) {
        this.layerType = aValue;
    }

    private void setWidth(int aValue) {
        this.width = aValue;
    }

    private void setHeight(int aValue) {
        this.height = aValue;
    }

    private void setReceivedBitrate(int aValue) {
        this.receivedBitrate = aValue;
    }

    /**
     * Three frame rates are kept apart: received as fps, decoded as decoderOutputFrameRate and
     * rendered as rendererOutputFrameRate.
     */
    private void setReceivedFrameRate(int aValue) {
        this.fps = aValue;
    }

    private void setDecoderFrameRate(int aValue) {
        this.decoderOutputFrameRate = aValue;
    }

    private void setRenderFrameRate(int aValue) {
        this.rendererOutputFrameRate = aValue;
    }

    private void setPacketLossRate(int aValue) {
        this.packetLossRate = aValue;
    }

    private void setTotalFrozenTime(int aValue) {
        this.totalFrozenTime = aValue;
    }

    private void setFrozenRate(int aValue) {
        this.frozenRate = aValue;
    }

    /**
     * The codec name is stored in decoderName.
     */
    private void setCodecName(String aValue) {
        this.decoderName = aValue;
    }

    private void setPeerToPeerDelay(int aValue) {
        this.peerToPeerDelay = aValue;
    }

}
