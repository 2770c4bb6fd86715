/*
 * A timestamp watermark's public settings: font, colors, size, offset, and alpha, which starts at
 * 1.0; there is no text field.
 */
package com.netease.lava.nertc.sdk.watermark;

/** A timestamp watermark. */
public class NERtcVideoWatermarkTimestampConfig {
    public String fontNameOrPath;
    public int fontColor;
    public int fontSize;
    public int wmColor;
    public float wmAlpha = 1.0f;
    public int wmWidth;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
}
