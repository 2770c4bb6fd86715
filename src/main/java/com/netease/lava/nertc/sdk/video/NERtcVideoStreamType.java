/*
 * Names four video streams: main, sub, third and fourth.
 */
package com.netease.lava.nertc.sdk.video;

/** Video stream types. */
public enum NERtcVideoStreamType {
    kNERtcVideoStreamTypeMain, kNERtcVideoStreamTypeSub, kNERtcVideoStreamTypeThird, kNERtcVideoStreamTypeFourth
}
