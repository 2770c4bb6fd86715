/*
 * A single method receives each captured frame and returns a boolean result.
 */
package com.netease.lava.nertc.sdk.video;

/** Receives captured video frames before they are encoded. */
public interface NERtcVideoCallback {
    boolean onVideoCallback(NERtcVideoFrame frame);
}
