/*
 * Fills an I420 buffer pixel by pixel: the Y plane, then U, then V, with each chroma plane a
 * quarter of width times height. The indexing assumes even width and height.
 */
package com.netease.yunxin.lite.util;

/** Converts NV21 and RGBA frames to I420. */
public class LiteYuvHelper {
    public static final int TYPE_NV21 = 2;
    public static final int TYPE_RGBA = 4;

    public static void nativeToI420(byte[] src, int srcType, int width, int height, byte[] dstI420) {
        int ySize = width * height;
        int chromaWidth = width / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int r;
                int g;
                int b;
                if (srcType == TYPE_RGBA) {
                    int p = (y * width + x) * 4;
                    r = src[p] & 0xff;
                    g = src[p + 1] & 0xff;
                    b = src[p + 2] & 0xff;
                    // Fixed-point conversion: coefficients are scaled by 256, +128 rounds, and >>8
                    // divides. Black gives Y 16 with U and V 128, and white gives Y 235. Alpha is
                    // not read.
                    dstI420[y * width + x] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    // Chroma comes from the top-left pixel of each 2x2 block, not an average.
                    if ((x & 1) == 0 && (y & 1) == 0) {
                        int c = (y / 2) * chromaWidth + x / 2;
                        dstI420[ySize + c] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        dstI420[ySize + ySize / 4 + c] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                } else {
                    dstI420[y * width + x] = src[y * width + x];
                    if ((x & 1) == 0 && (y & 1) == 0) {
                        int c = (y / 2) * chromaWidth + x / 2;
                        // NV21 keeps V,U pairs after Y. Example: width 4, height 2, pixel (2,0): V
                        // is read from 10 into 11, and U from 11 into 9.
                        int vu = ySize + (y / 2) * width + x;
                        dstI420[ySize + ySize / 4 + c] = src[vu];
                        dstI420[ySize + c] = src[vu + 1];
                    }
                }
            }
        }
    }
}
