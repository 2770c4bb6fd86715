/*
 * Positions are three-element arrays and orientations four-element quaternions. All are allocated
 * and zero-filled at construction.
 */
package com.netease.lava.nertc.sdk.audio;

/** Speaker and head positions for spatial audio. */
public class NERtcPositionInfo {
    public float[] mSpeakerPosition = new float[3];
    public float[] mSpeakerQuaternion = new float[4];
    public float[] mHeadPosition = new float[3];
    public float[] mHeadQuaternion = new float[4];
}
