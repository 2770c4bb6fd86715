/*
 * As written, each getter returns a constant: kAudioTypeUnknown for the type, and zero for
 * channels, sample rate, bytes per sample and samples per channel.
 */
package com.netease.lava.nertc.sdk.audio;

/** The format of a raw audio frame. */
public class NERtcAudioFormat {
    public NERtcAudioType getType() {
        return NERtcAudioType.kAudioTypeUnknown;
    }

    public int getChannels() {
        return 0;
    }

    public int getSampleRate() {
        return 0;
    }

    public int getBytesPerSample() {
        return 0;
    }

    public int getSamplesPerChannel() {
        return 0;
    }
}
