/*
 * A plain holder for the canvas size, background color, background images and one entry per user
 * placed on it.
 */
package com.netease.yunxin.lite.model.live;

/** A live-stream canvas, for the engine. */
public class LiteSDKLiveStreamLayout {
    public int width;
    public int height;
    public int backgroundColor;
    public LiteSDKLiveStreamImageInfo[] backgroundImgArray;
    public LiteSDKLiveStreamUserTranscoding[] userTranscodingArray;
}
