package com.netease.cc.utils.gl;

/**
 * Draws a source texture into the current surface.
 */
public interface FrameRenderer {
    /** texMatrix transforms the texture coordinates (4x4, column-major). */
    void draw(int textureId, float[] texMatrix);
}
