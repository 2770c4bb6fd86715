/*
 * Carries one raw frame: size, rotation and timestamp, plus either pixel bytes with plane strides
 * or a texture id with a transform matrix, tagged by format.
 */
package com.netease.lava.nertc.sdk.video;

/** A raw video frame pushed by the app or handed to it. */
public class NERtcVideoFrame {
    public int width;
    public int height;
    public int rotation;
    public long timeStamp;
    public byte[] data;
    public Format format;
    public int strideY;
    public int strideU;
    public int strideV;
    public int textureId;
    public float[] transformMatrix;

    /** Pixel formats of a frame. */
    public enum Format {
        I420, NV21, RGBA, TEXTURE_OES, TEXTURE_RGB
    }
}
