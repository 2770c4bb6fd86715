/*
 * Holds a requested audio frame format as public fields with plain getters; channels and sample
 * rate default to 0, mode to 1.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKAudioFrameRequestFormat {

  public int channels = 0;
  public int sampleRate = 0;
  public int mode = 1;
  // 是否重新设置
  public boolean reset = false;

  public int getChannels() {
    return channels;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public int getMode() {
    return mode;
  }

  public boolean isReset() {
    return reset;
  }

}
