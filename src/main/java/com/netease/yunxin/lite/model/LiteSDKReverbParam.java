package com.netease.yunxin.lite.model;

/**
 * Reverb配置参数类。
 */
public class LiteSDKReverbParam {
    /**
     * Reverb wet gain. [default : 0]
     */
    public float wetGain = 0;

    /**
     * Reverb dry gain. [default : 1]
     */
    public float dryGain = 1.0f;

    /**
     * Reverb damping. [default : 1]
     */
    public float damping = 1.0f;

    /**
     * Reverb room size. [default : 0.1]
     */
    public float roomSize = 0.1f;

    /**
     * Reverb decay time. [default : 0.1]
     */
    public float decayTime  = 0.1f;

    /**
     * Reverb pre delay . [default : 0.0]
     */
    public float preDelay = 0.0f;

    /**
     * Getters return the public fields unchanged and nothing here checks ranges. With the
     * defaults, wet gain 0 and dry gain 1, no reverberated signal is mixed in.
     */
    public float getWetGain() {
        return wetGain;
    }

    public float getDryGain() {
        return dryGain;
    }

    public float getDamping() {
        return damping;
    }

    public float getRoomSize() {
        return roomSize;
    }

    public float getDecayTime() {
        return decayTime;
    }

    public float getPreDelay() {
        return preDelay;
    }
}
