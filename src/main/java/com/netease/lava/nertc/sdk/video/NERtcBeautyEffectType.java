/*
 * Each effect carries an explicit id from 0 to 3. getValue returns that stored id rather than the
 * ordinal, so reordering the constants leaves the ids unchanged.
 */
package com.netease.lava.nertc.sdk.video;

/** Beauty effects; getValue is the engine's effect id. */
public enum NERtcBeautyEffectType {
    kNERtcBeautyWhiteTeeth(0), kNERtcBeautyLightEye(1), kNERtcBeautyWhiten(2), kNERtcBeautySmooth(3);

    private final int value;

    NERtcBeautyEffectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
