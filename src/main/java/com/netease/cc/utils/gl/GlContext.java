/*
 * Manages one EGL context per thread over an offscreen pbuffer surface. makeCurrent reuses the
 * thread's context or makes one, then swaps in a new surface and destroys the old one.
 * createTextureId ensures a context exists before making a texture. release unbinds and destroys
 * both the surface and the context.
 */
package com.netease.cc.utils.gl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLObjectHandle;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

/**
 * The EGL context of the capture thread, drawing into an offscreen surface.
 */
public final class GlContext {

    /**
     * Makes the thread's context (a new one sharing objects with share, if none is current) draw
     * into a new width x height surface.
     */
    public static void makeCurrent(EGLContext share, int width, int height) {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // The version numbers EGL writes back are not read.
        EGL14.eglInitialize(display, new int[2], 0, new int[2], 1);
        EGLConfig[] configs = new EGLConfig[1];
        // The config asks for RGBA of 8 bits each, OpenGL ES 2 and pbuffer support; only the first
        // match is used.
        EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE}, 0, configs, 0, 1, new int[1], 0);
        EGLContext context = EGL14.eglGetCurrentContext();
        // An existing context is kept, so share only matters the first time on a thread.
        if (none(context)) {
            context = EGL14.eglCreateContext(display, configs[0], share == null ? EGL14.EGL_NO_CONTEXT : share,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        }
        EGLSurface old = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        // The new surface is made current before the old one is destroyed, so the context is never
        // left without a surface. Each call leaves one pbuffer in use.
        EGL14.eglMakeCurrent(display, surface, surface, context);
        if (!none(old)) {
            EGL14.eglDestroySurface(display, old);
        }
    }

    /** A new texture name in the thread's context, made first if there is none. */
    public static int createTextureId() {
        if (none(EGL14.eglGetCurrentContext())) {
            // A 1x1 surface is enough to hold a context in which textures can be made.
            makeCurrent(null, 1, 1);
        }
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        return id[0];
    }

    /** Ends the thread's context and its surface. */
    public static void release() {
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLSurface surface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLContext context = EGL14.eglGetCurrentContext();
        // The context and surface must be unbound from the thread first, or destroying them would
        // wait until they stop being current.
        EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(display, surface);
        EGL14.eglDestroyContext(display, context);
    }

    /** EGL_NO_CONTEXT or EGL_NO_SURFACE. */
    private static boolean none(EGLObjectHandle handle) {
        // Catches both a null handle and a handle to EGL's no-object value, whose native handle is
        // 0.
        return handle == null || handle.getNativeHandle() == 0;
    }
}
