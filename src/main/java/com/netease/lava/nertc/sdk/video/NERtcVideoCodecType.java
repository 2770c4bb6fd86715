/*
 * Lists encoded frame codecs with fixed int codes: H264 is 3 and H265 is 5.
 */
package com.netease.lava.nertc.sdk.video;

/** Codecs of an encoded video frame; intValue is the engine's code. */
public enum NERtcVideoCodecType {
    kNERtcVideoCodecTypeH264(3), kNERtcVideoCodecTypeH265(5);

    public final int intValue;

    NERtcVideoCodecType(int intValue) {
        this.intValue = intValue;
    }
}
