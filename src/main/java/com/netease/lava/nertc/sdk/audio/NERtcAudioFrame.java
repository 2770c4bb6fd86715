/*
 * Pairs a format with a data buffer. As written, both getters return null, so callers must check
 * for null before use.
 */
package com.netease.lava.nertc.sdk.audio;

import java.nio.ByteBuffer;

/** A raw audio frame: its format and its PCM data. */
public class NERtcAudioFrame {
    public NERtcAudioFormat getFormat() {
        return null;
    }

    public ByteBuffer getData() {
        return null;
    }
}
