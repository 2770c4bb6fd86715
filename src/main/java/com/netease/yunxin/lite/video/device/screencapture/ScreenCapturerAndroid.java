package com.netease.yunxin.lite.video.device.screencapture;

import android.media.projection.MediaProjection;

public class ScreenCapturerAndroid {

    /**
     * The callback is accepted and not stored.
     */
    public static void setIntentCallback(ScreenCapturerIntentCallback callback) {

    }

    /**
     * Supplies a MediaProjection when screen capture needs one, and a hook to stop capture.
     */
    public interface ScreenCapturerIntentCallback {
        public MediaProjection onScreenCapturerNeedIntent();

        public void stopScreenCapture();
    }
}
