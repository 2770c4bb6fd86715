package com.netease.yunxin.lite.model;

/**
 * Common and send-side stats arrive as single objects; receive-side stats and network quality
 * arrive as arrays. The stats classes have private constructors, so observers receive instances
 * but cannot build them.
 */
public interface LiteSDKMediaStatsObserver {
    /**
     * Caller statistics.
     *
     * @param stats The statistics of the caller.
     */
    void onCommonStats(LiteSDKMediaStatsCommon stats);

    /**
     * Statistics of the local video sent.
     *
     * @param stats Statistics of the local video sent.
     */
    void onVideoSendStats(LiteSDKMediaStatsVideoSend stats);

    /**
     * Statistics of the remote video received.
     *
     * @param statsList A list of received video statistics per remote user.
     */
    void onVideoRecvStats(LiteSDKMediaStatsVideoRecv[] statsList);

    /**
     * Statistics of audio sent by the caller.
     *
     * @param stats Audio statistics sent by the caller.
     */
    void onAudioSendStats(LiteSDKMediaStatsAudioSend stats);

    /***
     * The receiving end receives audio statistics.
     *
     * @param statsList Statistics of audio received from other call participants.
     */
    void onAudioRecvStats(LiteSDKMediaStatsAudioRecv[] statsList);

    /**
     * Statistics of call quality.
     *
     * @param statsList Statistics of call quality.
     */
    void onNetworkQuality(LiteSDKMediaStatsNetworkQuality[] statsList);

}
