/*
 * A plain holder for one user: uid, whether video and audio are pushed, how the video is fitted,
 * and its rectangle and zOrder on the canvas.
 */
package com.netease.yunxin.lite.model.live;

/** One user's place in a live-stream layout, for the engine. */
public class LiteSDKLiveStreamUserTranscoding {
    public long uid;
    public boolean videoPush;
    public boolean audioPush;
    public LiteSDKLiveStreamVideoScaleMode adaption;
    public int x;
    public int y;
    public int width;
    public int height;
    public int zOrder;

    /** How the user's video is fitted. */
    public enum LiteSDKLiveStreamVideoScaleMode {
        kLiteSDKLsModeVideoScaleFit, kLiteSDKLsModeVideoScaleCropFill
    }
}
