/*
 * Carries video encoder settings as public fields with getters that return them unchanged; every
 * numeric field starts at 0 and the two Object fields start as null.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKVideoEncodeConfig {
    /**
     * A zero default is stored as it is: nothing here fills in sizes, frame rates or bitrates, and
     * the minimum values are not checked against their maximums.
     */
    public int width = 0;
    public int height = 0;
    public int cropMode = 0;
    public int degradationPreference = 0;
    public int frameRate = 0;
    public int minFrameRate = 0;
    public int bitrate = 0;
    public int minBitrate = 0;
    public int mirrorMode = 0;
    public int orientationMode = 0;
    public int colorFormat = 0;
    public int preference = 0;
    /**
     * intent and callback are untyped, so readers must cast them to whatever type was stored.
     */
    public Object intent;
    public Object callback;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCropMode() {
        return cropMode;
    }

    public int getDegradationPreference() {
        return degradationPreference;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getMinFrameRate() {
        return minFrameRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    public int getOrientationMode() {
        return orientationMode;
    }

    public int getColorFormat() {
        return colorFormat;
    }

    public int getPreference() {
        return preference;
    }

    public Object getIntent() {
        return intent;
    }

    public Object getCallback() {
        return callback;
    }
}
