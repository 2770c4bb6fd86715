/*
 * Adapts the engine's encoder QoS observer to the app's, passing the bitrate, codec change and
 * key-frame request events through unchanged on the reporting thread.
 */
package com.netease.lava.nertc.impl.wrapper;

import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.yunxin.lite.model.LiteSDKVideoEncoderQosObserver;

/** Hands the engine's encoder events to the app's observer. */
public class NERtcVideoEncoderQosObserverWrapper implements LiteSDKVideoEncoderQosObserver {
    private final NERtcVideoEncoderQosObserver mObserver;

    public NERtcVideoEncoderQosObserverWrapper(NERtcVideoEncoderQosObserver observer) {
        mObserver = observer;
    }

    @Override
    public void onBitrateUpdated(int sendBitrate, int targetBitrate) {
        // The sent and target bitrates are passed on unchanged, in the same order.
        mObserver.onBitrateUpdated(sendBitrate, targetBitrate);
    }

    @Override
    public void onVideoCodecUpdated(int oldCodecType, int newCodecType) {
        mObserver.onVideoCodecUpdated(oldCodecType, newCodecType);
    }

    @Override
    public void onRequestSendKeyFrame(int stream) {
        mObserver.onRequestSendKeyFrame(stream);
    }
}
