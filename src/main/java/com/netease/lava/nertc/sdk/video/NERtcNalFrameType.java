package com.netease.lava.nertc.sdk.video;

/** NAL frame types of an encoded video frame; intValue is the engine's code. */
public enum NERtcNalFrameType {
    NAL_FRAME_TYPE_IDR(1), NAL_FRAME_TYPE_I(2), NAL_FRAME_TYPE_P(3);

    public final int intValue;

    NERtcNalFrameType(int intValue) {
        this.intValue = intValue;
    }
}
