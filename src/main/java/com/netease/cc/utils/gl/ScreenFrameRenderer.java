/*
 * Supplies the external-texture target, the extension line and the sampler type, so the same quad
 * and placement logic draws frames from a SurfaceTexture.
 */
package com.netease.cc.utils.gl;

import android.opengl.GLES11Ext;

/**
 * Draws the screen's external (SurfaceTexture) texture, as GameFrameRenderer draws a 2D one.
 */
public class ScreenFrameRenderer extends GameFrameRenderer {

    public ScreenFrameRenderer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean fit) {
        super(srcWidth, srcHeight, dstWidth, dstHeight, fit, GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                "#extension GL_OES_EGL_image_external : require\n", "samplerExternalOES");
    }
}
