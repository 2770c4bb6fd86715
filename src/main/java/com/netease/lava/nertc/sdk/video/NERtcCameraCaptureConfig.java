/*
 * Public camera capture settings: a capture width and height, both 0 until set, and an extra frame
 * rotation that starts at CaptureExtraRotation0.
 */
package com.netease.lava.nertc.sdk.video;

/** Camera capture settings. */
public class NERtcCameraCaptureConfig {
    public int captureWidth;
    public int captureHeight;
    public NERtcCaptureExtraRotation extraRotation = NERtcCaptureExtraRotation.CaptureExtraRotation0;

    /** Extra rotation of captured frames, in 90 degree steps. */
    public enum NERtcCaptureExtraRotation {
        CaptureExtraRotation0, CaptureExtraRotationClockWise90, CaptureExtraRotation180, CaptureExtraRotationAntiClockWise90
    }
}
