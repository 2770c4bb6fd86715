/*
 * A plain holder for four corner points as x and y pairs, the canvas width and height, and a
 * mirror switch.
 */
package com.netease.yunxin.lite.model;

/** Video correction corners and canvas for the engine. */
public class LiteSDKVideoCorrectionConfiguration {
    public float topLeftX;
    public float topLeftY;
    public float topRightX;
    public float topRightY;
    public float bottomLeftX;
    public float bottomLeftY;
    public float bottomRightX;
    public float bottomRightY;
    public int canvasWidth;
    public int canvasHeight;
    public boolean enableMirror;
}
