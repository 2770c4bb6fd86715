/*
 * Same defaults as the effect option, but the start field is spelled startTimeStamp. Code that
 * copies between the two must map that field by hand.
 */
package com.netease.lava.nertc.sdk.audio;

/** Settings of an audio mixing (a music file played into the call). */
public class NERtcCreateAudioMixingOption {
    public String path;
    public int loopCount = 1;
    public boolean sendEnabled = true;
    public int sendVolume = 100;
    public boolean playbackEnabled = true;
    public int playbackVolume = 100;
    public long startTimeStamp;
    public NERtcAudioStreamType sendWithAudioType = NERtcAudioStreamType.kNERtcAudioStreamTypeMain;
    public long progressInterval;
}
