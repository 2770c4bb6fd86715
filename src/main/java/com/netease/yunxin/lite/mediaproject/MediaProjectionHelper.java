/*
 * Static entry point that stores a permission Intent in one shared MediaProjectionCallback and
 * registers that callback with the matching capturer. This lets screen capture and audio loopback
 * draw from the same projection. The first call creates the callback. Later calls hand the intent
 * to updateIntent.
 */
package com.netease.yunxin.lite.mediaproject;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.lava.webrtc.voiceengine.WebRtcAudioLoopBack;
import com.netease.yunxin.lite.video.device.screencapture.ScreenCapturerAndroid;

public class MediaProjectionHelper {
    private static MediaProjectionCallback mCallback;

    public static void setIntentForScreen(Intent mIntent) {
        setIntent(mIntent);
        ScreenCapturerAndroid.setIntentCallback(mCallback);
    }

    public static void setIntentForAudioLoopback(Intent mIntent, MediaProjection.Callback mediaProjectionCallback) {
        setIntent(mIntent);
        WebRtcAudioLoopBack.setIntentCallback(mCallback);
        // Also forwards the app's own MediaProjection.Callback to the loopback.
        WebRtcAudioLoopBack.setMediaProjectionCallback(mediaProjectionCallback);
    }

    private static void setIntent(Intent mIntent) {
        // Reusing the existing callback keeps its user count, so a capturer still running is
        // counted correctly when a new intent arrives.
        if (mCallback == null) {
            mCallback = new MediaProjectionCallback(mIntent);
        } else {
            mCallback.updateIntent(mIntent);
        }
    }
}
