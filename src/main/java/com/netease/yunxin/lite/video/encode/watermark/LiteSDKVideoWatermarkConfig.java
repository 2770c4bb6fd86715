/*
 * Groups the settings for one watermark request: an int type selector plus optional image, text
 * and timestamp configs. These are public fields, and each getter returns its field as stored.
 */
package com.netease.yunxin.lite.video.encode.watermark;

public class LiteSDKVideoWatermarkConfig {
    public int watermarkType = 0;
    /**
     * These three sub-configs stay null until a caller assigns them.
     */
    public LiteSDKVideoWatermarkImageConfig imageWatermark;
    public LiteSDKVideoWatermarkTextConfig textWatermark;
    public LiteSDKVideoWatermarkTimestampConfig timestampWatermark;
    
    public int getWatermarkType() {
        return watermarkType;
    }
    
    public LiteSDKVideoWatermarkImageConfig getImageWatermark() {
        return imageWatermark;
    }
    
    public LiteSDKVideoWatermarkTextConfig getTextWatermark() {
        return textWatermark;
    }
    
    public LiteSDKVideoWatermarkTimestampConfig getTimestampWatermark() {
        return timestampWatermark;
    }
}
