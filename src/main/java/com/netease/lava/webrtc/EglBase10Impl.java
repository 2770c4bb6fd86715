/*
 * Wraps an EGL 1.0 context so it can be passed as an EglBase.Context; it reports no native handle.
 */
package com.netease.lava.webrtc;

import javax.microedition.khronos.egl.EGLContext;

/** EglBase over javax.microedition.khronos (EGL 1.0): its shareable context. */
public class EglBase10Impl {
    /** A javax.microedition.khronos.egl.EGLContext. */
    public static class Context implements EglBase.Context {
        private final EGLContext mEglContext;

        public Context(EGLContext eglContext) {
            mEglContext = eglContext;
        }

        @Override
        public long getNativeEglContext() {
            // Always 0, whatever context it wraps.
            return 0;
        }
    }
}
