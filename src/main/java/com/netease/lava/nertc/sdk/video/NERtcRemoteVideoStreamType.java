/*
 * Names the two remote stream qualities a subscriber can pick: high or low.
 */
package com.netease.lava.nertc.sdk.video;

/** Remote video stream qualities to subscribe. */
public enum NERtcRemoteVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh, kNERtcRemoteVideoStreamTypeLow
}
