/*
 * An image URL with integer position, size and z-order on the stream canvas.
 */
package com.netease.lava.nertc.sdk.live;

/** An image placed in a live-stream layout. */
public class NERtcLiveStreamImageInfo {
    public String url;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;
}
