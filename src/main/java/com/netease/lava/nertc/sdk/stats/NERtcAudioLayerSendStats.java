/*
 * Send figures for one local audio stream, tagged by stream type. rtt is a long, while every other
 * figure is an int.
 */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

/** Statistics of one local audio stream. */
public class NERtcAudioLayerSendStats {
    public NERtcAudioStreamType streamType;
    public int numChannels;
    public int sentSampleRate;
    public int kbps;
    public int lossRate;
    public long rtt;
    public int volume;
    public int capVolume;
}
