/*
 * Describes one audio mixing source with the same fields and defaults as
 * LiteSDKCreateAudioEffectOption, except that the send type field is named sendWithAudioType. Each
 * getter returns its field unchanged.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKCreateAudioMixingOption {

  public String path;
  public int loopCount = 0;
  public boolean enableSend = true;
  public int sendVolume = -1;
  public boolean enablePlayback = true;
  public int playbackVolume = -1;
  public long startTimestamp = 0;
  public int sendWithAudioType = 0;
  /**
   * Defaults to 1000, the same as in the effect option.
   */
  public long progressInterval = 1000;


  public String getPath() {
    return path;
  }

  public int getLoopCount() {
    return loopCount;
  }

  public boolean isEnableSend() {
    return enableSend;
  }

  public int getSendVolume() {
    return sendVolume;
  }

  public boolean isEnablePlayback() {
    return enablePlayback;
  }

  public int getPlaybackVolume() {
    return playbackVolume;
  }

  public long getStartTimestamp() {
    return startTimestamp;
  }

  public int getSendWithAudioType() {
    return sendWithAudioType;
  }

  public long getProgressInterval() {
    return progressInterval;
  }
}
