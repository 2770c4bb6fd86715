/*
 * Carries the chosen video source from the caller to the capture; only Builder sets the fields.
 * Each with call fills one source, and several calls can fill more than one; captureType then
 * decides which one is used.
 */
package com.netease.cc;

import android.media.projection.MediaProjection;
import android.opengl.EGLContext;

import com.netease.cc.ccvkimage.CCHBuffer;

/**
 * The video source of a capture, one of: a MediaProjection (screen), a game GL texture with the
 * game's EGL context and its flip and rotation settings, or a Vulkan frame buffer.
 */
public class RecordConfig {
    private MediaProjection mediaProjection;
    /**
     * -1 means no game texture was given.
     */
    private int textureId = -1;
    private EGLContext eglContext;
    /** The game texture's {vflip, hflip, levelz}, under the name the capture code reads. */
    private Object[] audioFormat;
    private CCHBuffer vulkanBuffer;

    public MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public int getTextureId() {
        return textureId;
    }

    public EGLContext getEglContext() {
        return eglContext;
    }

    public Object[] getAudioFormat() {
        return audioFormat;
    }

    public CCHBuffer getVulkanBuffer() {
        return vulkanBuffer;
    }

    public static class Builder {
        /**
         * build hands out this same instance, so a with call made after build changes the config
         * already returned.
         */
        private final RecordConfig config = new RecordConfig();

        public Builder withScreenCapture(MediaProjection projection) {
            config.mediaProjection = projection;
            return this;
        }

        /**
         * flags are stored as given and read back through getAudioFormat.
         */
        public Builder withGameTexture(int textureId, EGLContext context, Object[] flags) {
            config.textureId = textureId;
            config.eglContext = context;
            config.audioFormat = flags;
            return this;
        }

        /** A buffer the game pushes RGBA frames into; a CCVkImage is one too. */
        public Builder withVulkanCapture(CCHBuffer buffer) {
            config.vulkanBuffer = buffer;
            return this;
        }

        public RecordConfig build() {
            return config;
        }
    }
}
