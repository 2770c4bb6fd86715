/*
 * Five render modes: stereo panning, binaural at three quality levels, and room effects only. No
 * explicit codes are attached.
 */
package com.netease.lava.nertc.sdk.audio;

/** Spatializer render modes. */
public enum NERtcSpatializerRenderMode {
    kNERtcSpatializerRenderStereoPanning, kNERtcSpatializerRenderBinauralLowQuality, kNERtcSpatializerRenderBinauralMediumQuality, kNERtcSpatializerRenderBinauralHighQuality, kNERtcSpatializerRenderRoomEffectsOnly
}
