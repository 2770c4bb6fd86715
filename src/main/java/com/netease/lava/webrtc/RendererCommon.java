/*
 * Matrix conversion helper; its method returns null for any array.
 */
package com.netease.lava.webrtc;

import android.graphics.Matrix;

public class RendererCommon {

    public static Matrix convertMatrixToAndroidGraphicsMatrix(final float[] matrix4x4) {
        return null;
    }
}
