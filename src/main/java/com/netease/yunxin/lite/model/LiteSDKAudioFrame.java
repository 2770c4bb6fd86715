/*
 * Presents audio frame data through the NERtcAudioFrame API. The constructor and all setters are
 * private, so no other class can create or fill an instance through this class's own members.
 * getFormat hands back a nested adapter that reads the frame's fields at each call instead of
 * copying them, so the format and the data always describe the same frame.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.audio.NERtcAudioFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioType;

import java.nio.ByteBuffer;

public class LiteSDKAudioFrame extends NERtcAudioFrame {

  /**
   * Raw type code; the adapter converts it through NERtcAudioType.find on every getType call.
   */
  private int type = 0;
  private int channels;
  private int sampleRate;
  private int bytesPerSample;
  private int samplesPerChannel;
  private ByteBuffer data;

  /**
   * Built once in the constructor and bound to this frame, so getFormat returns the same object on
   * every call.
   */
  private final LiteSDKAudioFormatAdapter audioFormatAdapter;

  private LiteSDKAudioFrame() {
    audioFormatAdapter = new LiteSDKAudioFormatAdapter(this);
  }

  private void setType(int type) {
    this.type = type;
  }

  private void setChannels(int channels) {
    this.channels = channels;
  }

  private void setSampleRate(int sampleRate) {
    this.sampleRate = sampleRate;
  }

  private void setBytesPerSample(int bytesPerSample) {
    this.bytesPerSample = bytesPerSample;
  }

  private void setSamplesPerChannel(int samplesPerChannel) {
    this.samplesPerChannel = samplesPerChannel;
  }

  private void setData(ByteBuffer data) {
    this.data = data;
  }

  @Override
  public NERtcAudioFormat getFormat() {
    return audioFormatAdapter;
  }

  @Override
  public ByteBuffer getData() {
    return data;
  }

  /**
   * Holds no copies: each getter reads the current field of core, so a later change to the frame
   * shows through a format object obtained earlier.
   */
  private static class LiteSDKAudioFormatAdapter extends NERtcAudioFormat {

    private final LiteSDKAudioFrame core;

    private LiteSDKAudioFormatAdapter(LiteSDKAudioFrame core) {
      this.core = core;
    }

    @Override
    public NERtcAudioType getType() {
      return NERtcAudioType.find(core.type);
    }

    @Override
    public int getChannels() {
      return core.channels;
    }

    @Override
    public int getSampleRate() {
      return core.sampleRate;
    }

    @Override
    public int getBytesPerSample() {
      return core.bytesPerSample;
    }

    @Override
    public int getSamplesPerChannel() {
      return core.samplesPerChannel;
    }
  }
}
