/*
 * A callback that takes one video frame and returns the frame to use in its place.
 */
package com.netease.yunxin.lite.video;

import com.netease.lava.webrtc.VideoFrame;

/** Filters captured frames before they are encoded. */
public interface IVideoFrameFilter {
    VideoFrame onVideoFrameFilter(VideoFrame frame);
}
