/*
 * Describes a simulated room by size, wall material and four float scalars. The default is a
 * small, transparent room with every scalar at 1.0.
 */
package com.netease.lava.nertc.sdk.audio;

/** The room that spatial audio simulates. */
public class NERtcSpatializerRoomProperty {
    public RoomCapacity roomCapacity = RoomCapacity.kNERtcSpatializerRoomCapacitySmall;
    public Material material = Material.kNERtcSpatializerMaterialTransparent;
    public float reflectionScalar = 1.0f;
    public float reverbGain = 1.0f;
    public float reverbTime = 1.0f;
    public float reverbBrightness = 1.0f;

    /** Room sizes; getType is the engine's code. */
    public enum RoomCapacity {
        kNERtcSpatializerRoomCapacitySmall, kNERtcSpatializerRoomCapacityMedium, kNERtcSpatializerRoomCapacityLarge;

        /**
         * Based on the ordinal, so Small is 0, Medium 1 and Large 2. Inserting a constant before
         * the end shifts every later code.
         */
        public int getType() {
            return ordinal();
        }
    }

    /** Wall materials; getType is the engine's code. */
    public enum Material {
        kNERtcSpatializerMaterialTransparent, kNERtcSpatializerMaterialAcousticCeilingTiles, kNERtcSpatializerMaterialBrickBare;

        /**
         * The same ordinal rule applies: Transparent 0, AcousticCeilingTiles 1, BrickBare 2.
         */
        public int getType() {
            return ordinal();
        }
    }
}
