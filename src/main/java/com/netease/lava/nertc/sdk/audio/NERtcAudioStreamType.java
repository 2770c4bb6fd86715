/*
 * The two stream kinds that the audio options and statistics use to say which stream a value
 * applies to.
 */
package com.netease.lava.nertc.sdk.audio;

/** Audio stream types: the main stream and the sub stream. */
public enum NERtcAudioStreamType {
    kNERtcAudioStreamTypeMain, kNERtcAudioStreamTypeSub
}
