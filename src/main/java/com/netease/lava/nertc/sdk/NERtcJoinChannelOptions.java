/*
 * Bundles optional join settings, with a nested low-latency group that also carries a render
 * target. All fields start null or zero.
 */
package com.netease.lava.nertc.sdk;

import com.netease.lava.api.IVideoRender;

/** Options for joining a channel. */
public class NERtcJoinChannelOptions {
    public String customInfo;
    public String permissionKey;
    public LowLatencyOptions lowLatencyOptions;

    /** Low-latency playback options. */
    public static class LowLatencyOptions {
        public boolean enableLowLatency;
        public int playTimeout;
        public IVideoRender playCanvas;
    }

    @Override
    public String toString() {
        // Prints only customInfo and permissionKey; lowLatencyOptions is left out of the text.
        return "NERtcJoinChannelOptions{customInfo='" + customInfo + "', permissionKey='" + permissionKey + "'}";
    }
}
