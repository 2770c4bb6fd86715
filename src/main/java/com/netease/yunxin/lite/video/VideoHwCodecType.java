/*
 * Pairs each hardware codec with the MIME type string that mimeType() returns.
 */
package com.netease.yunxin.lite.video;

/** Hardware video codecs. */
public enum VideoHwCodecType {
    H264("video/avc"), H265("video/hevc");

    private final String mimeType;

    VideoHwCodecType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String mimeType() {
        return mimeType;
    }
}
