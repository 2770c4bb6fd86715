/*
 * An image watermark's public settings: alpha (1.0 by default), size, offset, image paths, fps and
 * a loop flag.
 */
package com.netease.lava.nertc.sdk.watermark;

import java.util.ArrayList;

/** An image watermark. */
public class NERtcVideoWatermarkImageConfig {
    public float wmAlpha = 1.0f;
    public int wmWidth;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
    public ArrayList<String> imagePaths;
    public int fps;
    public boolean loop;
}
