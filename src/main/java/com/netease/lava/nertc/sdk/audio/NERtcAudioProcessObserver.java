package com.netease.lava.nertc.sdk.audio;

/** Observes the engine's audio processing. */
public interface NERtcAudioProcessObserver {
    void onAudioHasHowling(boolean flag);
}
