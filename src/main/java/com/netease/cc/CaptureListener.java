/*
 * CCRecord implements this interface. The capture engine calls it with encoded audio and video,
 * with errors, and to read the start time that anchors stamps.
 */
package com.netease.cc;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * Receives what the capture engine encodes, and its errors. A buffer is the encoder's and is
 * valid only during the call.
 */
public interface CaptureListener {

    void onAudioEncoded(int index, MediaCodec.BufferInfo info, ByteBuffer buffer);

    void onVideoEncoded(int index, MediaCodec.BufferInfo info, ByteBuffer buffer);

    void onError(int code, String message);

    /** When capture started, in nanoseconds of SystemClock.elapsedRealtimeNanos; stamps count from it. */
    long getStartTime();
}
