/*
 * Defines the EGL context interface for the webrtc layer. Both create methods return an
 * EglBase14Impl, and the cache methods do nothing.
 */
package com.netease.lava.webrtc;

/** An EGL context holder. This build has no GPU path: EglBase14Impl keeps the shared context it is given and makes no EGL calls. */
public interface EglBase {
    /** A shareable EGL context. */
    interface Context {
        long getNativeEglContext();
    }

    /** The surface kind the context is made for. */
    enum ConfigType {
        kConfigType_PLAIN, kConfigType_PIXEL_BUFFER
    }

    /**
     * configType is not used. With no shared context, the result wraps null, so its native handle
     * is 0.
     */
    static EglBase create(ConfigType configType) {
        return new EglBase14Impl(null);
    }

    static EglBase create(Context sharedContext, ConfigType configType) {
        return new EglBase14Impl(sharedContext);
    }

    /** Nothing is cached without a GPU path. */
    static void initCache() {
    }

    static void clearCache() {
    }

    void createDummyPbufferSurface();

    void makeCurrent();

    Context getEglBaseContext();

    void release();
}
