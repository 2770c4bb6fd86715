/*
 * Holds one encoded audio frame as public mutable fields: the payload bytes, two timestamps,
 * format figures and a level value; each getter returns its field as stored.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKAudioEncodedFrame {

  public byte[] data;
  public long timeStampUs;
  public int sampleRate;
  public int channels;
  public int samplesPerChannel;
  public int encodedLen;
  public int encodedTimestamp;
  /**
   * Defaults to 111 unless a caller sets it; every other field starts at zero or null.
   */
  public int payloadType = 111;
  public int rmsLevel;


  public byte[] getData() {
    return data;
  }

  public long getTimeStampUs() {
    return timeStampUs;
  }

  public int getSampleRate() {
    return sampleRate;
  }

  public int getChannels() {
    return channels;
  }

  public int getSamplesPerChannel() {
    return samplesPerChannel;
  }

  public int getEncodedLen() {
    return encodedLen;
  }

  public int getEncodedTimestamp() {
    return encodedTimestamp;
  }

  public int getPayloadType() {
    return payloadType;
  }

  public int getRmsLevel() {
    return rmsLevel;
  }
}
