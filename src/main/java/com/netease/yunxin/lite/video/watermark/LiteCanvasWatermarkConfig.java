/*
 * Groups the three kinds of canvas watermark (text, timestamp and image) into one object that is
 * passed as a whole, for example to LiteSurfaceView.setWatermarkConfig. The fields are public, and
 * the setters store the array reference they are given without copying it, so later edits to the
 * caller's array show through here.
 */
package com.netease.yunxin.lite.video.watermark;

/**
 * 画布水印总设置
 */
public class LiteCanvasWatermarkConfig {

    /**
     * 文字水印
     */
    public LiteTextWatermarkConfig[] textWatermarks;

    /**
     * 时间戳水印配置
     */
    public LiteTimestampWatermarkConfig timestampWatermark;

    /**
     * 图片水印
     */
    public LiteImageWatermarkConfig[] imageWatermarks;

    public LiteTextWatermarkConfig[] getTextWatermarks() {
        return textWatermarks;
    }

    public LiteTimestampWatermarkConfig getTimestampWatermark() {
        return timestampWatermark;
    }

    public LiteImageWatermarkConfig[] getImageWatermarks() {
        return imageWatermarks;
    }

    public void setTextWatermarks(LiteTextWatermarkConfig[] textWatermarks) {
        this.textWatermarks = textWatermarks;
    }

    public void setTimestampWatermark(LiteTimestampWatermarkConfig timestampWatermark) {
        this.timestampWatermark = timestampWatermark;
    }

    public void setImageWatermarks(LiteImageWatermarkConfig[] imageWatermarks) {
        this.imageWatermarks = imageWatermarks;
    }
}
