/*
 * A single callback turns a video's width and height into four floats, scale first and offset
 * second.
 */
package com.netease.Player;

/**
 * The game's helper for the background video (Unity hands in an implementation): the texture
 * scale and offset, {scaleX, scaleY, offsetX, offsetY}, that fit a video of the given size.
 */
public interface CCPlayerUtilsInterface {
    float[] GetScaleAndOffset(int videoWidth, int videoHeight);
}
