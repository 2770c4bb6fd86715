/*
 * Holds the encoder settings that NERtcVideoConfig and NERtcScreenConfig both inherit: frame rate,
 * minimum frame rate, bitrate, minimum bitrate and degradation preference, all as public fields.
 */
package com.netease.lava.nertc.sdk.video;

/** Encoder settings shared by the camera and screen configurations. */
public class NERtcEncodeConfig {
    /**
     * Starts at 15 fps. The int fields start at 0, and the degradation preference starts at
     * DEGRADATION_DEFAULT.
     */
    public NERtcVideoFrameRate frameRate = NERtcVideoFrameRate.FRAME_RATE_FPS_15;
    public int minFramerate;
    public int bitrate;
    public int minBitrate;
    public NERtcDegradationPreference degradationPrefer = NERtcDegradationPreference.DEGRADATION_DEFAULT;

    /** Encoding frame rates. */
    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_7(7), FRAME_RATE_FPS_10(10), FRAME_RATE_FPS_15(15), FRAME_RATE_FPS_24(24), FRAME_RATE_FPS_30(30), FRAME_RATE_FPS_60(60);

        private final int value;

        NERtcVideoFrameRate(int value) {
            this.value = value;
        }

        /**
         * Gives frames per second, so FRAME_RATE_FPS_24.getValue() is 24.
         */
        public int getValue() {
            return value;
        }
    }

    /** What the encoder gives up first when bandwidth is short. */
    public enum NERtcDegradationPreference {
        DEGRADATION_DEFAULT, DEGRADATION_MAINTAIN_FRAMERATE, DEGRADATION_MAINTAIN_QUALITY, DEGRADATION_BALANCED
    }
}
