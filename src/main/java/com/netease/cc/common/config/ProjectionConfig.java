/*
 * Holds one shared instance, created eagerly, whose public fields callers set and read directly
 * with no locking; each field stays null until something assigns it.
 */
package com.netease.cc.common.config;

import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

/**
 * The screen capture asked for before a screen live: the callback that takes the user's answer,
 * the manager asked, and the projection given.
 */
public final class ProjectionConfig {
    private static final ProjectionConfig instance = new ProjectionConfig();
    public ProjectionCallback projectionCallback;
    public MediaProjectionManager mediaProjectionManager;
    public MediaProjection mediaProjection;

    public interface ProjectionCallback {
        void onGranted();

        void onDenied();
    }

    public static ProjectionConfig getInstance() {
        return instance;
    }
}
