/*
 * Holds placement settings that GameFrameRenderer reads in its constructor. A renderer made before
 * configure keeps the old values.
 */
package com.netease.cc.utils.gl;

/**
 * How the next renderer made places the source: flipped vertically, horizontally (1 or 0), and
 * turned by levelz quarter turns.
 */
public final class GlConfig {
    /**
     * volatile so values written on one thread are seen by a renderer built on another.
     */
    static volatile int vflip;
    static volatile int hflip;
    static volatile int levelz;

    public static void configure(int vflip, int hflip, int levelz) {
        GlConfig.vflip = vflip;
        GlConfig.hflip = hflip;
        GlConfig.levelz = levelz;
    }
}
