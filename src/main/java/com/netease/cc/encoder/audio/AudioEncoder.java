/*
 * Builds the AAC LC format in the constructor, and init makes and starts the codec. The other
 * methods wrap MediaCodec's zero-wait buffer calls, returning each index with its buffer in a
 * two-element array. Calls must come after init and before release, which nulls the codec.
 */
package com.netease.cc.encoder.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An AAC encoder on MediaCodec, used from one thread without waiting: the caller fills the input
 * buffers and takes the output buffers.
 */
public class AudioEncoder {
    private final MediaFormat format;
    private MediaCodec codec;

    public AudioEncoder(int sampleRate, int channels, int bitRate) {
        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // Asks for input buffers of at least 2048 bytes.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 2 * 1024);
    }

    /** Starts the codec; the handler's thread is the one all later calls come from. */
    public void init(Handler handler) throws IOException {
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    /** {index, input buffer}; a negative index when none is free. */
    public Object[] dequeueInput() {
        // A zero timeout returns at once; a negative index means try again later.
        int index = codec.dequeueInputBuffer(0);
        return new Object[]{index, index < 0 ? null : codec.getInputBuffer(index)};
    }

    public void queueInput(int index, int offset, int size, long ptsUs, int flags) {
        codec.queueInputBuffer(index, offset, size, ptsUs, flags);
    }

    /** {index, output buffer} with info filled; a negative index when none is ready. */
    public Object[] dequeueOutput(MediaCodec.BufferInfo info) {
        int index = codec.dequeueOutputBuffer(info, 0);
        // Negative indices include MediaCodec's info codes, such as a format change, and no buffer
        // comes with them.
        return new Object[]{index, index < 0 ? null : codec.getOutputBuffer(index)};
    }

    public void releaseOutput(int index) {
        // Each output index taken must be given back here; false because the codec has no output
        // surface.
        codec.releaseOutputBuffer(index, false);
    }

    public void release() {
        if (codec != null) {
            // Stop comes before release; nulling the codec makes a second release do nothing.
            codec.stop();
            codec.release();
            codec = null;
        }
    }
}
