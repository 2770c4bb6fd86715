/*
 * Runs on one GL thread. configure makes that thread's surface current and starts the codec.
 * encodeFrame reads back each drawn frame, converts it in software into the codec's input buffer
 * and queues it. drain passes finished buffers to the listener, which also supplies the start
 * time. release stops the codec and frees the GL context.
 */
package com.netease.cc.encoder.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.SystemClock;

import com.netease.cc.CaptureListener;
import com.netease.cc.RecordConfig;
import com.netease.cc.utils.gl.GlContext;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * An H.264 encoder on MediaCodec for the capture thread: each frame drawn into the thread's
 * surface is read back, turned into YUV 4:2:0 and encoded; the output goes to the listener.
 */
public class VideoEncoder {
    private final CaptureListener listener;
    private final RecordConfig config;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private MediaCodec codec;
    private ByteBuffer pixels;
    private int width;
    private int height;
    /**
     * Frames from one key frame to the next; at least 1, so the modulo in encodeFrame never
     * divides by zero.
     */
    private int keyFrameEvery;
    private long frames;

    public VideoEncoder(CaptureListener listener, RecordConfig config) {
        this.listener = listener;
        this.config = config;
    }

    /**
     * Makes the thread draw into a width x height surface (sharing the game's textures, if any)
     * and starts the codec. A key frame comes every keyFrameInterval seconds.
     */
    public void configure(int width, int height, int frameRate, int bitRate, int keyFrameInterval) throws IOException {
        this.width = width;
        this.height = height;
        // At 30 fps and an interval of 2 this is 60; an interval of 0 gives 1, which makes every
        // frame a key frame.
        keyFrameEvery = Math.max(1, frameRate * keyFrameInterval);
        GlContext.makeCurrent(config.getEglContext(), width, height);
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval);
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        // 4 bytes per RGBA pixel for glReadPixels: 1280 x 720 needs 3,686,400 bytes.
        pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    /** Encodes the frame just drawn, stamped from the listener's start, then hands on the output ready. */
    public void encodeFrame() {
        // When no input buffer is free, the frame is skipped, but output is still drained.
        int index = codec.dequeueInputBuffer(0);
        if (index >= 0) {
            pixels.clear();
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
            toYuv(codec.getInputBuffer(index));
            // Nanoseconds since the listener's start, turned into microseconds, so getStartTime
            // must use the elapsedRealtimeNanos clock.
            long ptsUs = (SystemClock.elapsedRealtimeNanos() - listener.getStartTime()) / 1000;
            // A Y plane plus two quarter-size planes: 1280 x 720 gives 921,600 + 2 x 230,400 =
            // 1,382,400 bytes. With keyFrameEvery at 60, frames 0, 60, 120 and so on get the
            // key-frame flag.
            codec.queueInputBuffer(index, 0, width * height * 3 / 2, ptsUs,
                    frames++ % keyFrameEvery == 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        }
        drain();
    }

    /** Hands every output buffer ready to the listener. */
    public void drain() {
        // Loops until the codec has nothing ready. Other negative codes, such as a format change,
        // are skipped, and a released codec ends the loop at once.
        for (int index; codec != null && (index = codec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER; ) {
            if (index >= 0) {
                listener.onVideoEncoded(index, info, codec.getOutputBuffer(index));
                codec.releaseOutputBuffer(index, false);
            }
        }
    }

    public void release() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
        // Runs even when the codec was never made, so the GL context is let go either way.
        GlContext.release();
    }

    /** The read-back RGBA (bottom row first) as planar YUV 4:2:0 (top row first). */
    private void toYuv(ByteBuffer out) {
        int chroma = width * height;
        int quarter = chroma / 4;
        for (int y = 0; y < height; y++) {
            // glReadPixels puts the bottom row first, so output row y reads source row height-1-y.
            int row = (height - 1 - y) * width * 4;
            for (int x = 0; x < width; x++) {
                int r = pixels.get(row + 4 * x) & 0xff;
                int g = pixels.get(row + 4 * x + 1) & 0xff;
                int b = pixels.get(row + 4 * x + 2) & 0xff;
                // Fixed-point weights scaled by 256, with 128 added for rounding: white
                // (255,255,255) gives Y 235, and black gives 16.
                out.put(y * width + x, (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                // One chroma sample per 2 x 2 block, taken from the block's top-left pixel.
                if ((x & 1) == 0 && (y & 1) == 0) {
                    int at = (y / 2) * (width / 2) + x / 2;
                    // The U plane follows Y and the V plane follows U; white gives 128 in both,
                    // since each set of weights sums to 0.
                    out.put(chroma + at, (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    out.put(chroma + quarter + at, (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
    }
}
