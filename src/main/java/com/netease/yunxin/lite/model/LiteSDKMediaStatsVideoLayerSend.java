/*
 * Holds per-layer statistics for an outgoing video stream by writing values into fields inherited
 * from NERtcVideoLayerSendStats through public setters. The constructor is private, so other
 * classes cannot create an instance with new.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;

/**
 * 视频发送流的分层信息
 */
public class LiteSDKMediaStatsVideoLayerSend extends NERtcVideoLayerSendStats {
    private LiteSDKMediaStatsVideoLayerSend() {
    }

    /**
     * Each setter only assigns its field, with no range check, so zero, negative or oversized
     * values are stored unchanged.
     */
    public void setLayerType(int layerType) {
        this.layerType = layerType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Several setter names differ from the fields they fill: this one fills capWidth,
     * setEncoderFrameRate fills encoderOutputFrameRate, setSentBitrate fills sendBitrate and
     * setCodecName fills encoderName.
     */
    public void setCaptureWidth(int capWidth) {
        this.capWidth = capWidth;
    }

    public void setCaptureHeight(int capHeight) {
        this.capHeight = capHeight;
    }

    public void setCaptureFrameRate(int captureFrameRate) {
        this.captureFrameRate = captureFrameRate;
    }

    public void setRenderFrameRate(int renderFrameRate) {
        this.renderFrameRate = renderFrameRate;
    }

    public void setEncoderFrameRate(int encoderOutputFrameRate) {
        this.encoderOutputFrameRate = encoderOutputFrameRate;
    }

    public void setSentFrameRate(int sentFrameRate) {
        this.sentFrameRate = sentFrameRate;
    }

    public void setSentBitrate(int sendBitrate) {
        this.sendBitrate = sendBitrate;
    }

    public void setTargetBitrate(int targetBitrate) {
        this.targetBitrate = targetBitrate;
    }

    public void setEncoderBitrate(int encoderBitrate) {
        this.encoderBitrate = encoderBitrate;
    }

    public void setCodecName(String encoderName) {
        this.encoderName = encoderName;
    }

    public void setDropBwStrategyEnabled(boolean dropBwStrategyEnabled) {
        this.dropBwStrategyEnabled = dropBwStrategyEnabled;
    }
}
