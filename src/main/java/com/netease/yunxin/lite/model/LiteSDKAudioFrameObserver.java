/*
 * Declares six callbacks that each receive a LiteSDKAudioFrame; the two before-mixing callbacks
 * also get a user ID and a time in milliseconds.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKAudioFrameObserver {

  void onRecordedFrame(LiteSDKAudioFrame audioFrame);

  void onPlaybackAudioFrameBeforeMixing(long userID,
      LiteSDKAudioFrame audioFrame, long timeMs);

  void onMixedAudioFrame(LiteSDKAudioFrame audioFrame);

  void onPlayoutFrame(LiteSDKAudioFrame audioFrame);

  void OnRecordedSubstreamFrame(LiteSDKAudioFrame audioFrame);

  void OnPlaybackSubstreamFrameBeforeMixing(long userID,
      LiteSDKAudioFrame audioFrame, long timeMs);
}
