package com.netease.yunxin.lite.model;

/**
 * 场景音效配置参数类。
 */
public class LiteSDKSpatializerRoomProperty {
    /**
     * The room capacity.
     */
    public int roomCapacity = 0;

    /**
     * The material name.
     */
    public int material = 0;

    /**
     * The reflection scalar: single-bands reflection coefficients.
     * [default : 1]
     */
    public float reflectionScalar = 1.0f;

    /**
     * The reverb gain: single-bands reverb gains. [default : 1].
     */
    public float reverbGain = 1.0f;

    /**
     * The reverb time: single-bands reverb decay times. [default : 1].
     */
    public float reverbTime = 1.0f;

    /**
     * The reverb brightness: single - bands reverb brightness coefficients. [default : 1].
     */
    public float reverbBrightness = 1.0f;

    /**
     * roomCapacity and material default to 0, and the four float coefficients default to 1.
     * material holds an int, not a string. Values are returned as stored, with no range check.
     */
    public int getRoomCapacity() {
        return roomCapacity;
    }

    public int getMaterial() {
        return material;
    }

    public float getReflectionScalar() {
        return reflectionScalar;
    }

    public float getReverbGain() {
        return reverbGain;
    }

    public float getReverbTime() {
        return reverbTime;
    }

    public float getReverbBrightness() {
        return reverbBrightness;
    }
}
