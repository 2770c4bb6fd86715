package com.example.addressbuffer;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native frame hand-off to Unity (addressbuffer, not rebuilt). Each player code
 * has a back frame, which sendDataToUnity fills with copies of the planes, and a front frame,
 * which swapData publishes and Unity reads ({@link #front}); destroy drops both.
 */
public class bufferAddress {
    private static final Map<Integer, byte[][]> back = new HashMap<>();
    private static final Map<Integer, byte[][]> front = new HashMap<>();

    /**
     * Copies the planes: the first is stride * height bytes; further planes, when they are other
     * buffers (YUV), up to their limits.
     */
    public void sendDataToUnity(ByteBuffer y, ByteBuffer u, ByteBuffer v, int stride, int height, int code) {
        ByteBuffer[] planes = u == y ? new ByteBuffer[]{y} : new ByteBuffer[]{y, u, v};
        byte[][] frame = new byte[planes.length][];
        for (int i = 0; i < planes.length; i++) {
            ByteBuffer plane = planes[i].duplicate();
            plane.position(0);
            frame[i] = new byte[i == 0 ? Math.min(stride * height, plane.limit()) : plane.limit()];
            plane.get(frame[i]);
        }
        synchronized (back) {
            back.put(code, frame);
        }
    }

    public void swapData(int code) {
        synchronized (back) {
            byte[][] frame = back.remove(code);
            if (frame != null) {
                front.put(code, frame);
            }
        }
    }

    public void destroy(int code) {
        synchronized (back) {
            back.remove(code);
            front.remove(code);
        }
    }

    /** Unity's read: the planes published for the code, or null. */
    public static byte[][] front(int code) {
        synchronized (back) {
            return front.get(code);
        }
    }
}
