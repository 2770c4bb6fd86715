/*
 * Two range audio modes, default and team, with no explicit codes.
 */
package com.netease.lava.nertc.sdk.audio;

/** Range audio modes. */
public enum NERtcRangeAudioMode {
    kNERtcRangeAudioModeDefault, kNERtcRangeAudioModeTeam
}
