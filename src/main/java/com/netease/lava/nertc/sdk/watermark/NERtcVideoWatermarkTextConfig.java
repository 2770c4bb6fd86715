/*
 * A text watermark's public settings: content, font, colors, size, offset, and alpha, which starts
 * at 1.0.
 */
package com.netease.lava.nertc.sdk.watermark;

/** A text watermark. */
public class NERtcVideoWatermarkTextConfig {
    public String content;
    public String fontNameOrPath;
    public int fontColor;
    public int fontSize;
    public float wmAlpha = 1.0f;
    public int wmWidth;
    public int wmColor;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
}
