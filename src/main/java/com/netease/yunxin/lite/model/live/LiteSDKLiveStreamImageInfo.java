/*
 * A plain holder for the image URL, its position and size, and a zOrder for stacking.
 */
package com.netease.yunxin.lite.model.live;

/** An image in a live-stream layout, for the engine. */
public class LiteSDKLiveStreamImageInfo {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;
}
