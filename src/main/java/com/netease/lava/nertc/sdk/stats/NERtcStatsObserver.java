/*
 * Receives overall statistics plus local and remote audio and video statistics. Remote statistics
 * and network quality arrive as arrays, and each element carries a user id.
 */
package com.netease.lava.nertc.sdk.stats;

/** Receives the call's statistics. */
public interface NERtcStatsObserver {
    void onRtcStats(NERtcStats stats);

    void onLocalAudioStats(NERtcAudioSendStats stats);

    void onRemoteAudioStats(NERtcAudioRecvStats[] statsArray);

    void onLocalVideoStats(NERtcVideoSendStats stats);

    void onRemoteVideoStats(NERtcVideoRecvStats[] statsArray);

    void onNetworkQuality(NERtcNetworkQualityInfo[] statsArray);
}
