/*
 * Adapts the lite SDK's media statistics callbacks to the public stats observer given at
 * construction. Each callback drops null or empty reports, then posts the same stats object,
 * unconverted, to the matching observer method through ThreadUtils.runOnUiThread, so the observer
 * is called there rather than on the reporting thread.
 */
package com.netease.lava.nertc.impl.stats;

import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsAudioSend;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsCommon;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsNetworkQuality;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoRecv;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsVideoSend;
import com.netease.yunxin.lite.util.ThreadUtils;

/**
 * 性能数据回调
 */
public class NERtcStatsObserverWrapper implements LiteSDKMediaStatsObserver {

    /**
     * 实时统计信息以及网络质量监测回调接口
     */
    private final NERtcStatsObserver observer;

    /**
     * All six callbacks below forward to this one observer.
     */
    public NERtcStatsObserverWrapper(NERtcStatsObserver observer) {
        this.observer = observer;
    }

    /**
     * 实时统计信息回调
     */
    @Override
    public void onCommonStats(LiteSDKMediaStatsCommon stats) {
        // Common stats are only checked for null; there is no inner list to test.
        if (stats == null) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> observer.onRtcStats(stats));
    }

    /**
     * 音频上行流的统计信息回调
     */
    @Override
    public void onAudioSendStats(LiteSDKMediaStatsAudioSend stats) {
        // 如果没有音频发送统计，就不抛出
        if (stats == null || stats.audioLayers.isEmpty()) {
            return;
        }
        // Only reports with at least one audio layer reach the observer; a send report whose
        // audioLayers list is empty is dropped silently.
        ThreadUtils.runOnUiThread(() -> observer.onLocalAudioStats(stats));
    }

    /**
     * 音频下行流的统计信息回调
     */
    @Override
    public void onAudioRecvStats(LiteSDKMediaStatsAudioRecv[] stats) {
        // 如果没有音频接收统计，就不抛出
        if (stats == null || stats.length == 0) {
            return;
        }
        // Arrays for remote peers are passed on as they are, so the observer gets one entry per
        // element the lite layer reported.
        ThreadUtils.runOnUiThread(() -> observer.onRemoteAudioStats(stats));
    }

    /**
     * 视频上行流的统计信息回调
     */
    @Override
    public void onVideoSendStats(LiteSDKMediaStatsVideoSend stats) {
        // 如果没有视频发送统计，就不抛出
        if (stats == null || stats.videoLayers.isEmpty()) {
            return;
        }
        // Mirrors the audio send check, keyed on videoLayers instead.
        ThreadUtils.runOnUiThread(() -> observer.onLocalVideoStats(stats));
    }

    /**
     * 视频下行流的统计信息回调
     */
    @Override
    public void onVideoRecvStats(LiteSDKMediaStatsVideoRecv[] stats) {
        // 如果没有视频接收统计，就不抛出
        if (stats == null || stats.length == 0) {
            return;
        }
        ThreadUtils.runOnUiThread(() -> observer.onRemoteVideoStats(stats));
    }

    /**
     * 网络质量回调
     */
    @Override
    public void onNetworkQuality(LiteSDKMediaStatsNetworkQuality[] stats) {
        // 如果没有网络质量统计，就不抛出
        if (stats == null || stats.length == 0) {
            return;
        }
        // An empty quality array is dropped, so the observer is never called with zero entries.
        ThreadUtils.runOnUiThread(() -> observer.onNetworkQuality(stats));
    }
}
