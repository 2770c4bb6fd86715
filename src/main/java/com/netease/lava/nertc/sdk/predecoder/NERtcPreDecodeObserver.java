/*
 * A single callback that receives each frame's info before decoding.
 */
package com.netease.lava.nertc.sdk.predecoder;

/** Receives media frames before they are decoded. */
public interface NERtcPreDecodeObserver {
    void onFrame(NERtcPreDecodeFrameInfo frameInfo);
}
