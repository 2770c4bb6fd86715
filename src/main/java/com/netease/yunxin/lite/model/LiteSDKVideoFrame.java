/*
 * Describes a raw video frame as a byte buffer with its format, rotation, timestamp, size and
 * per-plane offset and stride arrays.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKVideoFrame {
    public byte[] buffer;
    public int videoFormat = 0;
    public int rotation = 0;
    public long timestamp = 0;
    public int width = 0;
    public int height = 0;
    /**
     * Each instance gets its own four-slot offset and stride arrays filled with 0, while
     * plane_count defaults to 1.
     */
    public int[] offset = new int[4];
    public int[] stride = new int[4];
    public long buffer_length = 0;
    public int plane_count = 1;

    public int getVideoFormat() {
        return videoFormat;
    }

    public int getRotation() {
        return rotation;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the live array, so writes through it change this frame.
     */
    public int[] getOffset() {
        return offset;
    }

    public int[] getStride() {
        return stride;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public long getBuffer_length() {
        return buffer_length;
    }

    public int getPlane_count() {
        return plane_count;
    }
}
