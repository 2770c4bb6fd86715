package com.netease.yunxin.lite.model;

/**
 * Encoder QoS callbacks: bitrate changes, codec switches, and key-frame requests for a given
 * stream.
 */
public interface LiteSDKVideoEncoderQosObserver {
    /**
     * 编码码率变化回调
     *
     * @param sendBitrate 发送码率
     * @param targetBitrate 目标码率
     */
    void onBitrateUpdated(int sendBitrate, int targetBitrate);

    /**
     * 编码类型变化回调
     *
     * @param oldCodecType 旧编码类型
     * @param newCodecType 新编码类型
     */
    void onVideoCodecUpdated(int oldCodecType, int newCodecType);

    /**
     * 要求发送关键帧回调
     * @param stream 视频流类型
     */
    void onRequestSendKeyFrame(int stream);
}
