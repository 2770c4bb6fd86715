/*
 * Each of the three events carries the channel id it concerns, along with a result, state or error
 * code.
 */
package com.netease.yunxin.lite.model;

/** The engine's CDN push-streaming events. */
public interface LiteSDKPushStreamingEngineSink {
    void onFirstPacketSentForPushStreaming(int result, long channelId, String url, long elapsed);

    void onPushStreamingStateUpdate(int state, long channelId);

    void onSetUserPubStreamTypeError(int error, long channelId);
}
