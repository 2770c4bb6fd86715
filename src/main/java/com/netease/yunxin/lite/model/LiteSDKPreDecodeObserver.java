package com.netease.yunxin.lite.model;

/**
 * 解码前音视频帧回调
 */
public interface LiteSDKPreDecodeObserver {
    /**
     * 每一帧数据回调
     */
    void onFrame(LiteSDKPreDecodeFrameInfo frameInfo);
}
