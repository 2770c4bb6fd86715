/*
 * Public, unchecked fields for a virtual background: source type, color, source string and blur
 * degree.
 */
package com.netease.lava.nertc.sdk.video;

/** A virtual background (a mirror of LiteSDKVirtualBackgroundSource). */
public class NERtcVirtualBackgroundSource {
    public int backgroundSourceType;
    public int color;
    public String source;
    public int blur_degree;
}
