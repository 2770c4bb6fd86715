/*
 * Send figures for one local video layer: encoded and capture sizes, frame rates from capture
 * through sending, three bitrates, the encoder name, and a drop-strategy flag.
 */
package com.netease.lava.nertc.sdk.stats;

/** Statistics of one local video stream. */
public class NERtcVideoLayerSendStats {
    public int layerType;
    public int width;
    public int height;
    public int capWidth;
    public int capHeight;
    public int captureFrameRate;
    public int renderFrameRate;
    public int encoderOutputFrameRate;
    public int sentFrameRate;
    public int sendBitrate;
    public int targetBitrate;
    public int encoderBitrate;
    public String encoderName;
    public boolean dropBwStrategyEnabled;
}
