/*
 * Keeps one process-wide callback in a static field. Each setIntentCallback call replaces the
 * previous callback, and passing null clears it.
 */
package com.netease.yunxin.lite.video.device.screencapture;

import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid {
    /** The engine's screen capturer gets its MediaProjection through this callback. */
    private static ScreenCapturerIntentCallback sIntentCallback;

    public static void setIntentCallback(ScreenCapturerIntentCallback callback) {
        sIntentCallback = callback;
    }

    /**
     * Implementers supply a MediaProjection when capture needs one and handle requests to stop
     * screen capture.
     */
    public interface ScreenCapturerIntentCallback {
        public MediaProjection onScreenCapturerNeedIntent();

        public void stopScreenCapture();
    }
}
