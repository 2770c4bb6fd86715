/*
 * Describes one watermark as a type plus three optional configs. Only the config that matches
 * watermarkType counts, and isValid checks that this config is present. A missing type makes the
 * watermark invalid, even when every config is set.
 */
package com.netease.lava.nertc.sdk.watermark;

/** A video watermark: one of an image, a text or a timestamp. */
public class NERtcVideoWatermarkConfig {
    public WatermarkType watermarkType;
    public NERtcVideoWatermarkImageConfig imageWatermark;
    public NERtcVideoWatermarkTextConfig textWatermark;
    public NERtcVideoWatermarkTimestampConfig timestampWatermark;

    /** Watermark kinds; the ordinal is the engine's code. */
    public enum WatermarkType {
        kNERtcWatermarkTypeImage, kNERtcWatermarkTypeText, kNERtcWatermarkTypeTimestamp
    }

    /** True when the watermark of the chosen kind is given. */
    public boolean isValid() {
        if (watermarkType == null) {
            return false;
        }
        switch (watermarkType) {
            case kNERtcWatermarkTypeImage:
                return imageWatermark != null;
            case kNERtcWatermarkTypeText:
                return textWatermark != null;
            // Every type other than image and text lands here, so timestamp is judged by
            // timestampWatermark. For example, type Text with only imageWatermark set gives false.
            default:
                return timestampWatermark != null;
        }
    }
}
