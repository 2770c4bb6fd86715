/*
 * Describes one audio or video frame before decoding, filled through private setters into fields
 * inherited from NERtcPreDecodeFrameInfo, with audio and video details kept in the nested
 * audioInfo and videoInfo objects.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeFrameInfo;

import java.nio.ByteBuffer;

/**
 * SDK 解码前音视频帧
 */
public class LiteSDKPreDecodeFrameInfo extends NERtcPreDecodeFrameInfo {
    private LiteSDKPreDecodeFrameInfo() {
    }

    private void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    private void setUid(long uid) {
        this.uid = uid;
    }

    private void setTimestampMs(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    /**
     * Stores the buffer reference as given, so the frame shares it with the caller; length is set
     * separately and is not derived from the buffer.
     */
    private void setData(ByteBuffer data) {
        this.data = data;
    }

    private void setLength(int length) {
        this.length = length;
    }

    private void setCodec(String codec) {
        this.codec = codec;
    }

    private void setMainStream(boolean mainStream) {
        this.isMainStream = mainStream;
    }

    /**
     * Writes into the existing audioInfo object instead of replacing it, and setVideoInfo does the
     * same with videoInfo.
     */
    private void setAudioInfo(long perTimeMs, int toc) {
        this.audioInfo.perTimeMs = perTimeMs;
        this.audioInfo.toc = toc;
    }

    private void setVideoInfo(int width, int height, boolean isKeyFrame) {
        this.videoInfo.width = width;
        this.videoInfo.height = height;
        this.videoInfo.isKeyFrame = isKeyFrame;
    }
}
