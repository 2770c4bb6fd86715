/*
 * Holds one EglBase.Context. The constructor keeps a shared EGL 1.4 context or wraps null, the
 * surface and current calls do nothing, and release drops the context.
 */
package com.netease.lava.webrtc;

import android.opengl.EGLContext;

/** EglBase over android.opengl (EGL 1.4); with no GPU path it only keeps the shared context. */
public class EglBase14Impl implements EglBase {
    private Context mContext;

    EglBase14Impl(EglBase.Context sharedContext) {
        // A null shared context, or an EGL 1.0 one, is replaced by a Context around null, so
        // mContext is non-null until release.
        mContext = sharedContext instanceof Context ? (Context) sharedContext : new Context(null);
    }

    /** An android.opengl.EGLContext. */
    public static class Context implements EglBase.Context {
        private final EGLContext mEglContext;

        public Context(EGLContext eglContext) {
            mEglContext = eglContext;
        }

        @Override
        public long getNativeEglContext() {
            return mEglContext == null ? 0 : mEglContext.getNativeHandle();
        }
    }

    @Override
    public void createDummyPbufferSurface() {
    }

    @Override
    public void makeCurrent() {
    }

    @Override
    public EglBase.Context getEglBaseContext() {
        return mContext;
    }

    @Override
    public void release() {
        // After release, getEglBaseContext returns null.
        mContext = null;
    }
}
