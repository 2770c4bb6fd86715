/*
 * Describes a media relay. Each channel is an immutable info record, and a configuration collects
 * destination records keyed by channel name.
 */
package com.netease.lava.nertc.sdk;

import java.util.HashMap;
import java.util.Map;

/** Parameters of cross-channel media relay. */
public class NERtcMediaRelayParam {
    /** One channel taking part in the relay. */
    public static class ChannelMediaRelayInfo {
        private final String channelName;
        private final String channelToken;
        private final long channelUid;

        /**
         * The parameters are token first, then name, which is not the field order. Swapping the
         * two strings still compiles but mislabels the channel.
         */
        public ChannelMediaRelayInfo(String channelToken, String channelName, long channelUid) {
            this.channelToken = channelToken;
            this.channelName = channelName;
            this.channelUid = channelUid;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getChannelToken() {
            return channelToken;
        }

        public long getChannelUid() {
            return channelUid;
        }
    }

    /** The destination channels of a relay, by channel name. */
    public static class ChannelMediaRelayConfiguration {
        private final Map<String, ChannelMediaRelayInfo> dstInfos = new HashMap<>();

        public void setDestChannelInfo(ChannelMediaRelayInfo info) {
            // Keyed by name, so a second info with the same channel name replaces the first. A
            // null info throws NullPointerException when its name is read.
            dstInfos.put(info.getChannelName(), info);
        }

        public Map<String, ChannelMediaRelayInfo> getDstMediaInfo() {
            // Returns the internal map itself, so changes made through it change this
            // configuration.
            return dstInfos;
        }
    }
}
