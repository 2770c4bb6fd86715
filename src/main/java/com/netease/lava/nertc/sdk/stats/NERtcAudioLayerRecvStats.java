/*
 * Receive figures for one remote audio stream, tagged with its stream type so main and sub can be
 * told apart in a user's list.
 */
package com.netease.lava.nertc.sdk.stats;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;

/** Statistics of one remote audio stream. */
public class NERtcAudioLayerRecvStats {
    public NERtcAudioStreamType streamType;
    public int kbps;
    public int totalFrozenTime;
    public int frozenRate;
    public int lossRate;
    public int volume;
    public int peerToPeerDelay;
    public int avTimestampDiff;
}
