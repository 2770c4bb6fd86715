/*
 * Contract for an audio input: start and stop it, poll whether data is waiting, then either read a
 * chunk out into a buffer or push bytes in.
 */
package com.netease.cc.capture.audio;

import java.nio.ByteBuffer;

/**
 * Where AudioTicker takes its PCM from.
 */
public interface AudioSource {
    int start();

    int stop();

    boolean hasData();

    /** Reads one chunk into the buffer at its position; returns the bytes read. */
    int readInto(ByteBuffer buffer);

    /** Takes size bytes from the buffer; returns 0 or an error code. */
    int pushInto(ByteBuffer buffer, int size);
}
