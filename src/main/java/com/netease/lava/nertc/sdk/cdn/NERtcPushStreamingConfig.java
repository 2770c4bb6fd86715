/*
 * Pairs a target streaming URL with the pushed room, given by token, channel name and user id.
 */
package com.netease.lava.nertc.sdk.cdn;

/** Settings for pushing a stream to a CDN. */
public class NERtcPushStreamingConfig {
    public String streamingUrl;
    public StreamingRoomInfo streamingRoomInfo;

    /** The channel that is pushed. */
    public static class StreamingRoomInfo {
        public String token;
        public String channelName;
        public long uid;
    }
}
