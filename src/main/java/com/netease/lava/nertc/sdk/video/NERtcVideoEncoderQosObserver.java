/*
 * Callbacks for encoder changes: send versus target bitrate, codec switches given as int codes,
 * and key-frame requests for a stream.
 */
package com.netease.lava.nertc.sdk.video;

/** Receives the video encoder's quality-of-service events. */
public interface NERtcVideoEncoderQosObserver {
    void onBitrateUpdated(int sendBitrate, int targetBitrate);

    void onVideoCodecUpdated(int oldCodecType, int newCodecType);

    void onRequestSendKeyFrame(int stream);
}
