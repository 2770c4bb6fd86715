/*
 * Callers set profile and cropMode; width and height have no setters, so from Java they only read
 * back what was filled in, and 0 before that.
 */
package com.netease.yunxin.lite.model;

/** A video profile and the resolution the engine gives for it (the engine fills width and height). */
public class LiteSDKVideoProfileUtil {
    public int profile;
    public int cropMode;
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
