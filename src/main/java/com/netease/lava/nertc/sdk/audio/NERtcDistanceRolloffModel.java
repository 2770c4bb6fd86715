/*
 * Four rolloff choices with no explicit codes; only the declaration order tells them apart
 * numerically.
 */
package com.netease.lava.nertc.sdk.audio;

/** How the volume of a spatial sound falls with distance. */
public enum NERtcDistanceRolloffModel {
    kNERtcDistanceRolloffLogarithmic, kNERtcDistanceRolloffLinear, kNERtcDistanceRolloffNone, kNERtcDistanceRolloffLinearOnly
}
