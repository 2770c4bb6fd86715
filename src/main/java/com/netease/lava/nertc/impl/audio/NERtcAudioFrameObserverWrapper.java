/*
 * Implements the engine's audio frame observer by passing each frame straight to the app's NERtc
 * observer, on the thread that reports it. Some callbacks are renamed on the way.
 */
package com.netease.lava.nertc.impl.audio;

import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.yunxin.lite.model.LiteSDKAudioFrame;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameObserver;

/** Hands the raw audio frames the engine reports to the app's observer. */
public class NERtcAudioFrameObserverWrapper implements LiteSDKAudioFrameObserver {
    private final NERtcAudioFrameObserver mObserver;

    public NERtcAudioFrameObserverWrapper(NERtcAudioFrameObserver observer) {
        mObserver = observer;
    }

    @Override
    public void onRecordedFrame(LiteSDKAudioFrame audioFrame) {
        mObserver.onRecordFrame(audioFrame);
    }

    @Override
    public void onPlaybackAudioFrameBeforeMixing(long userID, LiteSDKAudioFrame audioFrame, long timeMs) {
        mObserver.onPlaybackAudioFrameBeforeMixing(userID, audioFrame, timeMs);
    }

    @Override
    public void onMixedAudioFrame(LiteSDKAudioFrame audioFrame) {
        mObserver.onMixedAudioFrame(audioFrame);
    }

    @Override
    public void onPlayoutFrame(LiteSDKAudioFrame audioFrame) {
        // The engine's playout frame is passed on as the app's playback frame.
        mObserver.onPlaybackFrame(audioFrame);
    }

    @Override
    public void OnRecordedSubstreamFrame(LiteSDKAudioFrame audioFrame) {
        // The engine's recorded substream frame is passed on as the app's record substream frame.
        mObserver.onRecordSubStreamAudioFrame(audioFrame);
    }

    @Override
    public void OnPlaybackSubstreamFrameBeforeMixing(long userID, LiteSDKAudioFrame audioFrame, long timeMs) {
        mObserver.onPlaybackSubStreamAudioFrameBeforeMixing(userID, audioFrame, timeMs);
    }
}
