package com.netease.yunxin.lite.video.watermark;

/** A text watermark drawn on a canvas. */
public class LiteTextWatermarkConfig {

}
