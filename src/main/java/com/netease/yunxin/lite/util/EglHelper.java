/*
 * Converts the EGL context objects a caller may hold into EglBase contexts, creates EglBase
 * instances with or without a shared context, and reports their native context handle as a long.
 * Creation failures are logged and yield null, and getNativeHandle turns a null base or context
 * into 0, so callers test for null or 0 rather than catching exceptions.
 */
package com.netease.yunxin.lite.util;

import android.opengl.GLES20;

import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase10Impl;
import com.netease.lava.webrtc.EglBase14Impl;
import com.netease.lava.webrtc.Logging;

class EglHelper {
    private static final String TAG = "EglHelper";

    private static EglBase.Context getEglBaseContext(Object eglContext) {
        // EGL14 and EGL10 contexts are wrapped in matching EglBase contexts, an EglBase yields its
        // own context, and any other type, including null, gives null.
        if (eglContext instanceof android.opengl.EGLContext) {
            return new EglBase14Impl.Context((android.opengl.EGLContext) eglContext);
        } else if (eglContext instanceof javax.microedition.khronos.egl.EGLContext) {
            return new EglBase10Impl.Context((javax.microedition.khronos.egl.EGLContext) eglContext);
        } else if (eglContext instanceof EglBase) {
            return ((EglBase) eglContext).getEglBaseContext();
        } else {
            return null;
        }
    }

    private static EglBase createEglBase() {
        EglBase eglBase = null;
        try {
            eglBase = EglBase.create(EglBase.ConfigType.kConfigType_PLAIN);
        } catch (Exception e) {
            Logging.e(TAG, "Failed to create EglBase: " + e.getMessage());
        }

        return eglBase;
    }

    private static EglBase createEglBaseWithPixelBuffer(EglBase.Context eglContext) {
        EglBase eglBase = null;
        try {
            // Shares eglContext, then makes a pbuffer surface current on the calling thread so GL
            // calls there have a target without a window.
            eglBase = EglBase.create(eglContext, EglBase.ConfigType.kConfigType_PIXEL_BUFFER);
            eglBase.createDummyPbufferSurface();
            eglBase.makeCurrent();
        } catch (Exception e) {
            Logging.e(TAG, "Failed to create EglBase with context: " + e.getMessage());
        }

        return eglBase;
    }

    private static long getNativeHandle(EglBase eglBase) {
        long nativeHandle = 0;
        if (eglBase == null) {
            Logging.w(TAG, "eglBase is null");
        } else if (eglBase.getEglBaseContext() == null) {
            Logging.w(TAG, "eglBase.getEglBaseContext() is null");
        } else {
            nativeHandle = eglBase.getEglBaseContext().getNativeEglContext();
        }

        return nativeHandle;
    }

    private static void release(EglBase eglBase) {
        if (eglBase != null) {
            eglBase.release();
        }
    }

    private static void glFinish() {
        // Blocks until all GL commands issued to the current context have completed.
        GLES20.glFinish();
    }
}
