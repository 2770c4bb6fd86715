/*
 * One encoded video frame, holding codec and frame type codes, NAL length and data arrays, a
 * timestamp and a size.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKVideoEncodedFrame {
    public int codecType = 3;
    public int frameType = 1;
    public int[] nalLengths;
    public byte[] nalData;
    public long timestampUs;
    public int width;
    public int height;

    public int getCodecType() {
        return codecType;
    }

    public int getFrameType() {
        return frameType;
    }

    /**
     * Returns the array itself, not a copy, so changes made through it alter this frame.
     */
    public int[] getNalLengths() {
        return nalLengths;
    }

    public byte[] getNalData() {
        return nalData;
    }

    public long getTimestampUs() {
        return timestampUs;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
