/*
 * Describes one live-stream push task: its ID, target URL, server-recording flag, video or audio
 * push mode, layout, audio config and an extra info string. The constructor turns recording off
 * and selects video mode. getLiveMode returns the mode's ordinal, so video maps to 0 and audio to
 * 1, and reordering the enum constants would change the numbers that readers receive.
 */
package com.netease.yunxin.lite.model.live;

public class LiteSDKLiveStreamTaskInfo {

    public String taskId;
    public String url;
    public boolean serverRecordEnabled;

    public LiteSDKLiveStreamMode liveMode;
    public LiteSDKLiveStreamLayout layout;
    public LiteSDKLiveConfig config;

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isServerRecordEnabled() {
        return serverRecordEnabled;
    }

    public int getLiveMode() {
        return liveMode.ordinal();
    }

    public LiteSDKLiveStreamLayout getLayout() {
        return layout;
    }

    public LiteSDKLiveConfig getConfig() {
        return config;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String extraInfo;

    public LiteSDKLiveStreamTaskInfo() {
        //默认服务端录制关
        serverRecordEnabled = false;
        liveMode = LiteSDKLiveStreamMode.kLiteSDKLsModeVideo;
    }

    public enum LiteSDKLiveStreamMode {
        kLiteSDKLsModeVideo,// 视频方式推屏
        kLiteSDKLsModeAudio // 音频方式推屏
    }

    public enum LiteSDKLiveStreamLayoutMode {
        layoutFloatingRightVertical,
        layoutFloatingLeftVertical,
        layoutSplitScreen,
        layoutSplitScreenScaling,
        layoutCustom,
        layoutAudioOnly,
        layoutSubscribe
    }
}
