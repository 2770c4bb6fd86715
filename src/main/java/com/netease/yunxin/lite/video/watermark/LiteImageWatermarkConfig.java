package com.netease.yunxin.lite.video.watermark;

/** An image watermark drawn on a canvas. */
public class LiteImageWatermarkConfig {

}
