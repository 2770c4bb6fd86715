/*
 * Extends the shared encoder settings with the camera stream's size, profile, color format, crop
 * mode, mirroring and orientation, all public and unchecked.
 */
package com.netease.lava.nertc.sdk.video;

/** The local camera video's encoding settings. */
public class NERtcVideoConfig extends NERtcEncodeConfig {
    public int width;
    public int height;
    public int videoProfile;
    public int colorFormat;
    public int videoCropMode;
    /**
     * Mirroring starts at AUTO and orientation at ADAPTATIVE. Width, height and the other ints
     * start at 0.
     */
    public NERtcVideoMirrorMode mirrorMode = NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
    public NERtcVideoOutputOrientationMode orientationMode = NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE;

    /** Mirroring of the encoded video. */
    public enum NERtcVideoMirrorMode {
        VIDEO_MIRROR_MODE_AUTO, VIDEO_MIRROR_MODE_ENABLED, VIDEO_MIRROR_MODE_DISABLED
    }

    /** Orientation of the encoded video. */
    public enum NERtcVideoOutputOrientationMode {
        VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE, VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE, VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_PORTRAIT
    }
}
