/*
 * A mutable bean of three ints with matching getters and setters and no checks. Any value,
 * including zero or negative, is stored as given, and each field is zero until set.
 */
package com.netease.lava.nertc.sdk.audio;

/** The format in which raw audio frames are requested from the engine. */
public class NERtcAudioFrameRequestFormat {
    private int channels;
    private int sampleRate;
    private int opMode;

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getOpMode() {
        return opMode;
    }

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }
}
