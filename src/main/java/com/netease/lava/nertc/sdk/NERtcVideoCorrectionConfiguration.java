/*
 * Gives four corner points as PointF, the canvas width and height as floats, and a mirror flag.
 * All are null, zero or false until set.
 */
package com.netease.lava.nertc.sdk;

import android.graphics.PointF;

/** Corner points and canvas size for video correction. */
public class NERtcVideoCorrectionConfiguration {
    public PointF topLeft;
    public PointF topRight;
    public PointF bottomLeft;
    public PointF bottomRight;
    public float canvasWidth;
    public float canvasHeight;
    public boolean enableMirror;
}
