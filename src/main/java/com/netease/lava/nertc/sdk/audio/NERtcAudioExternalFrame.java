/*
 * Holds raw PCM bytes with sample rate, channel count, samples per channel and a sync timestamp,
 * all as public fields.
 */
package com.netease.lava.nertc.sdk.audio;

/** A PCM frame pushed from an external audio source. */
public class NERtcAudioExternalFrame {
    public byte[] audioData;
    public int sampleRate;
    public int numberOfChannels;
    public int samplesPerChannel;
    public long syncTimestamp;
}
