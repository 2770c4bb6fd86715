/*
 * Receive figures for one remote video layer: size, bitrate, frame rates at receive, decode and
 * render, loss, freezes, delay and decoder name.
 */
package com.netease.lava.nertc.sdk.stats;

/** Statistics of one remote video stream. */
public class NERtcVideoLayerRecvStats {
    public int layerType;
    public int width;
    public int height;
    public int receivedBitrate;
    public int fps;
    public int decoderOutputFrameRate;
    public int rendererOutputFrameRate;
    public int packetLossRate;
    public int totalFrozenTime;
    public int frozenRate;
    public int peerToPeerDelay;
    public String decoderName;
}
