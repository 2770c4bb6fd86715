/*
 * Six float reverb settings, each zero until set, with no range checks here.
 */
package com.netease.lava.nertc.sdk.audio;

/** Local voice reverb settings. */
public class NERtcReverbParam {
    public float wetGain;
    public float dryGain;
    public float damping;
    public float roomSize;
    public float decayTime;
    public float preDelay;
}
