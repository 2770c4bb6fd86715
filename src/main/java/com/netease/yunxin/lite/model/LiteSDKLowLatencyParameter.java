/*
 * A plain holder for the enable switch, the play timeout and the canvas used for playback.
 */
package com.netease.yunxin.lite.model;

/** Low-latency playback settings for the engine. */
public class LiteSDKLowLatencyParameter {
    public boolean enable;
    public int playTimeout;
    public LiteSDKVideoCanvas playCanvas;
}
