package com.netease.yunxin.lite.video.watermark;

/** A timestamp watermark drawn on a canvas. */
public class LiteTimestampWatermarkConfig {

}
