/*
 * An app renderer first states the buffer type it wants through getBufferType, then receives each
 * frame through onRenderFrame.
 */
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;

/** An app-side video renderer that receives decoded frames. */
public interface NERtcExternalVideoRenderer {
    int getBufferType();

    void onRenderFrame(NERtcVideoFrame frame);
}
