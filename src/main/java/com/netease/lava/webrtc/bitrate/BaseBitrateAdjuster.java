/*
 * Stores a target bitrate and fps and returns the bitrate unchanged. The report methods do
 * nothing, and the protected fields let subclasses adjust.
 */
package com.netease.lava.webrtc.bitrate;

/** The plain bitrate adjuster: it asks the encoder for the target bitrate as it is. */
public class BaseBitrateAdjuster {
    protected int targetBitrateBps;
    protected int targetFps;

    /**
     * Only the start bitrate is stored; targetFps stays 0 until setTargets.
     */
    public void init(int startBitrateBps, int maxBitrateBps) {
        targetBitrateBps = startBitrateBps;
    }

    public void setTargets(int targetBitrateBps, int targetFps) {
        this.targetBitrateBps = targetBitrateBps;
        this.targetFps = targetFps;
    }

    public void reportEncodedFrame(int size) {
    }

    public void reportQP(int qp) {
    }

    public int getAdjustedBitrateBps() {
        return targetBitrateBps;
    }

    public void release() {
    }
}
