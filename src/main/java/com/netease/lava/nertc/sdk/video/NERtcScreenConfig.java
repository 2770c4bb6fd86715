/*
 * Adds screen-sharing choices to the inherited encoder settings: a content preference that starts
 * at CONTENT_PREFER_MOTION, and a video profile that starts at 0.
 */
package com.netease.lava.nertc.sdk.video;

/** Screen-sharing encoding settings. */
public class NERtcScreenConfig extends NERtcEncodeConfig {
    public NERtcSubStreamContentPrefer contentPrefer = NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION;
    public int videoProfile;

    /** What screen content to favour. */
    public enum NERtcSubStreamContentPrefer {
        CONTENT_PREFER_MOTION, CONTENT_PREFER_DETAILS
    }
}
