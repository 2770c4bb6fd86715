/*
 * One user id with separate volumes for the main and sub stream.
 */
package com.netease.lava.nertc.sdk.stats;

/** One user's audio volume. */
public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
    public int subStreamVolume;
}
