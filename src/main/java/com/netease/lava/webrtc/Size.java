/*
 * An immutable pair of ints, a width and a height, set once in the constructor.
 */
package com.netease.lava.webrtc;

/** A width and a height. */
public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
