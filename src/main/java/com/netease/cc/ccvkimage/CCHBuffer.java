/*
 * Holds one frame of width × height × 4 bytes in a direct buffer. PushRGBA writes it and copyTo
 * reads it under the same instance lock, so a reader never sees a frame that is only partly
 * written.
 */
package com.netease.cc.ccvkimage;

import java.nio.ByteBuffer;

/**
 * A frame buffer of width x height RGBA pixels that the game pushes its frames into and the
 * capture reads the newest frame from.
 */
public class CCHBuffer {
    private final int width;
    private final int height;
    private ByteBuffer pixels;

    public CCHBuffer(int width, int height) {
        this.width = width;
        this.height = height;
        pixels = ByteBuffer.allocateDirect(width * height * 4);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Copies size bytes (at most a frame) from the buffer's start. */
    public synchronized void PushRGBA(ByteBuffer data, int size) {
        if (pixels == null) {
            return;
        }
        // duplicate leaves the caller's position and limit untouched; the caller's buffer must
        // have at least the bytes copied, or limit throws.
        ByteBuffer from = data.duplicate();
        // For example, a 2×2 buffer holds 16 bytes: size 20 copies 16, and size 8 overwrites the
        // first 8 bytes and keeps the rest of the old frame.
        from.position(0).limit(Math.min(size, pixels.capacity()));
        pixels.clear();
        pixels.put(from);
    }

    /** Copies the newest frame into out, from its start. */
    public synchronized void copyTo(ByteBuffer out) {
        if (pixels != null) {
            // out must hold at least a whole frame, or put throws BufferOverflowException; flip
            // then leaves position 0 and the frame's length as the limit.
            out.clear();
            pixels.clear();
            out.put(pixels);
            out.flip();
        }
    }

    public synchronized void Release() {
        // After this, pushes and copies return without touching any buffer, and copyTo leaves out
        // as it was.
        pixels = null;
    }
}
