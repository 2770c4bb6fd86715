/*
 * Because the ordinal is the id, None is 0, and inserting or reordering constants changes every
 * later feature id.
 */
package com.netease.lava.nertc.sdk;

/** Engine features whose support can be queried; the ordinal is the engine's feature id. */
public enum NERtcFeatureType {
    kNERtcFeatureTypeNone, kNERtcFeatureTypeVideoBeauty, kNERtcFeatureTypeVirtualBackground, kNERtcFeatureTypeSuperResolution
}
