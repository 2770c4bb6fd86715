/*
 * Copies a public live-stream task description into the lite SDK's task model, field by field, so
 * the lower layer can work with it. The single static method walks the source top-down: basic task
 * fields, then the mode, then the optional layout with its background images and per-user video
 * regions, then the optional push config, and finally the extra info. Enum values are mapped case
 * by case between the two SDKs' enum types, and a null result tells the caller the input could not
 * be converted.
 */
package com.netease.lava.nertc.impl.live;

import com.netease.lava.nertc.sdk.live.NERtcLiveStreamImageInfo;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.model.live.LiteSDKLiveConfig;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamImageInfo;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamLayout;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamUserTranscoding;

/**
 * 旁路推流
 */
public class NERtcLiveStreamHelper {
    /**
     * 日志 TAG
     */
    private static final String TAG = "NERtcLiveStreamHelper";

    /**
     * Returns a newly built object on success; the input is only read. Nested layout and config
     * objects are created only when the source has them, so those fields stay at their default
     * when absent.
     */
    public static LiteSDKLiveStreamTaskInfo convertLiveStreamTaskInfo(NERtcLiveStreamTaskInfo streamTaskInfo) {
        //当没传入旁路推流对象时返回错误
        if (streamTaskInfo == null) {
            Logging.e(TAG, "convertLiveStreamTaskInfo: task info is null");
            // Callers must treat null as a failed conversion; nothing is thrown for missing input.
            return null;
        }
        LiteSDKLiveStreamTaskInfo liteSDKStreamTaskInfo = new LiteSDKLiveStreamTaskInfo();
        //任务 ID
        liteSDKStreamTaskInfo.taskId = streamTaskInfo.taskId;
        //转推 Url 地址
        liteSDKStreamTaskInfo.url = streamTaskInfo.url;
        //录制标识
        liteSDKStreamTaskInfo.serverRecordEnabled = streamTaskInfo.serverRecordEnabled;
        //转推模式
        if (streamTaskInfo.liveMode == null) {
            Logging.e(TAG, "convertLiveStreamTaskInfo: liveMode is null");
            // A missing mode discards the partly filled result, so a task without liveMode fails
            // the same way as a null task.
            return null;
        }
        // Only the audio and video modes are mapped; any other constant leaves liveMode at the
        // target's default.
        switch (streamTaskInfo.liveMode) {
            case kNERtcLsModeAudio:
                liteSDKStreamTaskInfo.liveMode = LiteSDKLiveStreamTaskInfo.LiteSDKLiveStreamMode.kLiteSDKLsModeAudio;
                break;
            case kNERtcLsModeVideo:
                liteSDKStreamTaskInfo.liveMode = LiteSDKLiveStreamTaskInfo.LiteSDKLiveStreamMode.kLiteSDKLsModeVideo;
                break;
        }
        //旁路推流布局
        if (streamTaskInfo.layout != null) {
            // The background colour is later masked to its low 24 bits, dropping any alpha byte,
            // e.g. 0xFF336699 becomes 0x336699.
            liteSDKStreamTaskInfo.layout = new LiteSDKLiveStreamLayout();
            //视频分辨率宽度
            liteSDKStreamTaskInfo.layout.width = streamTaskInfo.layout.width;
            //视频分辨率高度
            liteSDKStreamTaskInfo.layout.height = streamTaskInfo.layout.height;
            //背景颜色，只保留 RGB 部分
            liteSDKStreamTaskInfo.layout.backgroundColor = streamTaskInfo.layout.backgroundColor & 0xFFFFFF;
            //背景图和水印数组
            if (streamTaskInfo.layout.backgroundImgList != null && !streamTaskInfo.layout.backgroundImgList.isEmpty()) {
                // A non-empty image list takes precedence; the single backgroundImg field is read
                // only when the list is null or empty. The array is sized to the list, so a list
                // of three images fills indices 0 to 2 in list order, zOrder included.
                liteSDKStreamTaskInfo.layout.backgroundImgArray = new LiteSDKLiveStreamImageInfo[streamTaskInfo.layout.backgroundImgList.size()];
                for (int i = 0; i < streamTaskInfo.layout.backgroundImgList.size(); i++) {
                    LiteSDKLiveStreamImageInfo imageInfo = new LiteSDKLiveStreamImageInfo();
                    NERtcLiveStreamImageInfo backgroundImgInfo = streamTaskInfo.layout.backgroundImgList.get(i);
                    imageInfo.url = backgroundImgInfo.url;
                    imageInfo.x = backgroundImgInfo.x;
                    imageInfo.y = backgroundImgInfo.y;
                    imageInfo.width = backgroundImgInfo.width;
                    imageInfo.height = backgroundImgInfo.height;
                    imageInfo.zOrder = backgroundImgInfo.zOrder;
                    liteSDKStreamTaskInfo.layout.backgroundImgArray[i] = imageInfo;
                }
            } else if (streamTaskInfo.layout.backgroundImg != null) {
                // Single-image fallback: a one-element array is built from backgroundImg, copying
                // URL, position and size; zOrder is not copied in this branch, so it keeps
                // whatever a new LiteSDKLiveStreamImageInfo starts with.
                liteSDKStreamTaskInfo.layout.backgroundImgArray = new LiteSDKLiveStreamImageInfo[1];
                LiteSDKLiveStreamImageInfo imageInfo = new LiteSDKLiveStreamImageInfo();
                //背景图片 URL
                imageInfo.url = streamTaskInfo.layout.backgroundImg.url;
                //图片 x 坐标
                imageInfo.x = streamTaskInfo.layout.backgroundImg.x;
                //图片 y 坐标
                imageInfo.y = streamTaskInfo.layout.backgroundImg.y;
                //图片宽度
                imageInfo.width = streamTaskInfo.layout.backgroundImg.width;
                //图片高度
                imageInfo.height = streamTaskInfo.layout.backgroundImg.height;
                liteSDKStreamTaskInfo.layout.backgroundImgArray[0] = imageInfo;
            }
            //用户视频画面布局数组
            if (streamTaskInfo.layout.userTranscodingList != null) {
                // Unlike the image list, an empty user list still produces a zero-length array,
                // while a null list leaves the array unset.
                liteSDKStreamTaskInfo.layout.userTranscodingArray = new LiteSDKLiveStreamUserTranscoding[streamTaskInfo.layout.userTranscodingList.size()];
                for (int i = 0; i < liteSDKStreamTaskInfo.layout.userTranscodingArray.length; i++) {
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i] = new LiteSDKLiveStreamUserTranscoding();
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].uid = streamTaskInfo.layout.userTranscodingList.get(i).uid;
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].videoPush = streamTaskInfo.layout.userTranscodingList.get(i).videoPush;
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].audioPush = streamTaskInfo.layout.userTranscodingList.get(i).audioPush;
                    // Fit is assigned first so that a null adaption, or a constant not listed in
                    // the switch below, still ends up as Fit.
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].adaption = LiteSDKLiveStreamUserTranscoding.LiteSDKLiveStreamVideoScaleMode.kLiteSDKLsModeVideoScaleFit;
                    if (streamTaskInfo.layout.userTranscodingList.get(i).adaption != null) {
                        switch (streamTaskInfo.layout.userTranscodingList.get(i).adaption) {
                            case kNERtcLsModeVideoScaleFit:
                                liteSDKStreamTaskInfo.layout.userTranscodingArray[i].adaption = LiteSDKLiveStreamUserTranscoding.LiteSDKLiveStreamVideoScaleMode.kLiteSDKLsModeVideoScaleFit;
                                break;
                            case kNERtcLsModeVideoScaleCropFill:
                                liteSDKStreamTaskInfo.layout.userTranscodingArray[i].adaption = LiteSDKLiveStreamUserTranscoding.LiteSDKLiveStreamVideoScaleMode.kLiteSDKLsModeVideoScaleCropFill;
                                break;
                        }
                    }
                    // Position, size and z-order are copied unchanged; nothing here checks or
                    // scales them against the layout's width and height.
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].x = streamTaskInfo.layout.userTranscodingList.get(i).x;
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].y = streamTaskInfo.layout.userTranscodingList.get(i).y;
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].width = streamTaskInfo.layout.userTranscodingList.get(i).width;
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].height = streamTaskInfo.layout.userTranscodingList.get(i).height;
                    liteSDKStreamTaskInfo.layout.userTranscodingArray[i].zOrder = streamTaskInfo.layout.userTranscodingList.get(i).zOrder;
                }
            }
        }
        //推流配置
        if (streamTaskInfo.config != null) {
            // Scalar config values (pass-through flag, bitrate, channels, placeholder image) are
            // copied as they are; only sample rate and codec profile need enum mapping.
            liteSDKStreamTaskInfo.config = new LiteSDKLiveConfig();
            //单路直推
            liteSDKStreamTaskInfo.config.singleVideoPassThrough = streamTaskInfo.config.singleVideoPassThrough;
            //音频码率
            liteSDKStreamTaskInfo.config.audioBitrate = streamTaskInfo.config.audioBitrate;
            //音频采样率
            if (streamTaskInfo.config.sampleRate != null) {
                // The 32000, 44100 and 48000 constants map one to one; a null or unlisted sample
                // rate leaves the target's sampleRate at its default.
                switch (streamTaskInfo.config.sampleRate) {
                    case NERtcLiveStreamAudioSampleRate32000:
                        liteSDKStreamTaskInfo.config.sampleRate = LiteSDKLiveConfig.LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate32000;
                        break;
                    case NERtcLiveStreamAudioSampleRate44100:
                        liteSDKStreamTaskInfo.config.sampleRate = LiteSDKLiveConfig.LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate44100;
                        break;
                    case NERtcLiveStreamAudioSampleRate48000:
                        liteSDKStreamTaskInfo.config.sampleRate = LiteSDKLiveConfig.LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate48000;
                        break;
                }
            }
            //音频声道数
            liteSDKStreamTaskInfo.config.channels = streamTaskInfo.config.channels;
            //音频 Profile
            if (streamTaskInfo.config.audioCodecProfile != null) {
                // Same pattern as the sample rate: LC-AAC and HE-AAC map directly, anything else
                // is left at the default.
                switch (streamTaskInfo.config.audioCodecProfile) {
                    case NERtcLiveStreamAudioCodecProfileLCAAC:
                        liteSDKStreamTaskInfo.config.audioCodecProfile = LiteSDKLiveConfig.LiteSDKLiveStreamAudioCodecProfile.LiteSDKLiveStreamAudioCodecProfileLCAAC;
                        break;
                    case NERtcLiveStreamAudioCodecProfileHEAAC:
                        liteSDKStreamTaskInfo.config.audioCodecProfile = LiteSDKLiveConfig.LiteSDKLiveStreamAudioCodecProfile.LiteSDKLiveStreamAudioCodecProfileHEAAC;
                        break;
                }
            }
            //断流占位图
            liteSDKStreamTaskInfo.config.interruptedPlaceImage = streamTaskInfo.config.interruptedPlaceImage;
        }
        //透传信息
        liteSDKStreamTaskInfo.extraInfo = streamTaskInfo.extraInfo;
        // Reached only when both the task and its liveMode are non-null.
        return liteSDKStreamTaskInfo;
    }
}
