/*
 * Describes one frame before decoding: sender, time, bytes and codec. The audio and video detail
 * objects are both allocated at construction, so the one that does not fit the media type just
 * holds zeros.
 */
package com.netease.lava.nertc.sdk.predecoder;

import java.nio.ByteBuffer;

/** A media frame before it is decoded. */
public class NERtcPreDecodeFrameInfo {
    public int mediaType;
    public long uid;
    public long timestampMs;
    public ByteBuffer data;
    /**
     * Stored apart from data, so nothing here ties it to the buffer's contents.
     */
    public int length;
    public String codec;
    public boolean isMainStream;
    public AudioInfo audioInfo = new AudioInfo();
    public VideoInfo videoInfo = new VideoInfo();

    /** Audio details of the frame. */
    public static class AudioInfo {
        public long perTimeMs;
        public int toc;
    }

    /** Video details of the frame. */
    public static class VideoInfo {
        public int width;
        public int height;
        public boolean isKeyFrame;
    }
}
