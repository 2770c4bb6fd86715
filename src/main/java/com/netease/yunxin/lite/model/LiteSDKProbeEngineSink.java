/*
 * Callback interface that receives a full probe result and ongoing network quality values.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKProbeEngineSink {

    /**
     * 探测全flow结果回调
     */
    void onProbeResult(LiteSDKProbeResult probeResult);

    /**
     * 实时网络质量回调
     */
    void onProbeNetworkQuality(int networkQuality);
}
