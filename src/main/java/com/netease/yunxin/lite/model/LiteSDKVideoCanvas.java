/*
 * Bundles a renderer and its rendering options in public fields, each with a getter that returns
 * the field unchanged.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.api.IVideoRender;

public class  LiteSDKVideoCanvas {
    public static final long RENDER_FPS_CALLBACK_INTERVAL = 2000;
    public IVideoRender render;
    /**
     * Typed as Object, so any context type can be stored here and readers must cast it.
     */
    public Object eglContext;
    public String renderHashCode;
    /**
     * renderMode, mirrorMode and bufferType start at 0 and useExternalRender starts at false until
     * a caller assigns them.
     */
    public int renderMode = 0;
    public int mirrorMode = 0;
    public boolean useExternalRender = false;
    public int bufferType = 0;

    public IVideoRender getRender() {
        return render;
    }

    public Object getEglContext() {
        return eglContext;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public int getMirrorMode() {
        return mirrorMode;
    }

    public boolean isUseExternalRender() {
        return useExternalRender;
    }

    public int getBufferType() {
        return bufferType;
    }

    public String getRenderHashCode() {
        return renderHashCode;
    }
}
