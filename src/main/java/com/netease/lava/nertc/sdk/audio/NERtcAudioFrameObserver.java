/*
 * Lists where raw audio frames reach the app: the recorded main and sub streams, playback, each
 * remote user's main and sub stream before mixing, and the final mix.
 */
package com.netease.lava.nertc.sdk.audio;

/** Receives the raw audio frames that the engine records, plays and mixes. */
public interface NERtcAudioFrameObserver {
    void onRecordFrame(NERtcAudioFrame audioFrame);

    void onRecordSubStreamAudioFrame(NERtcAudioFrame audioFrame);

    void onPlaybackFrame(NERtcAudioFrame audioFrame);

    /**
     * The per-user forms also give the sender's id and the channel id.
     */
    void onPlaybackAudioFrameBeforeMixing(long userID, NERtcAudioFrame audioFrame, long channelId);

    void onPlaybackSubStreamAudioFrameBeforeMixing(long userID, NERtcAudioFrame audioFrame, long channelId);

    void onMixedAudioFrame(NERtcAudioFrame audioFrame);
}
