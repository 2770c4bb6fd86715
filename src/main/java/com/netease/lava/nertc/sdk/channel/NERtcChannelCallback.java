/*
 * Inherits every event of the extended callback and adds one. An implementer must supply all
 * inherited methods as well as onReconnectingStart.
 */
package com.netease.lava.nertc.sdk.channel;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;

/**
 * The events of a channel made by NERtcEx.createChannel: those of the main channel's callback, and
 * the start of a reconnect, which names the channel and the user.
 */
public interface NERtcChannelCallback extends NERtcCallbackEx {
    void onReconnectingStart(long channelId, long uid);
}
