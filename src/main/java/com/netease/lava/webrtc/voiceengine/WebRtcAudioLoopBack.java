/*
 * Holds two static callbacks for loopback audio recording: one supplies a MediaProjection and
 * hears when loopback stops, and the other is a MediaProjection.Callback.
 */
package com.netease.lava.webrtc.voiceengine;

import android.media.projection.MediaProjection;

/** Loopback (system audio) recording: the native recorder gets its MediaProjection through the callbacks set here. */
public class WebRtcAudioLoopBack {
    /** Hands the recorder a MediaProjection, and learns when loopback recording stops. */
    public interface WebRtcAudioLoopBackIntentCallback {
        MediaProjection onWebRtcAudioLoopBackNeedIntent();

        void stopAudioLoopBack();
    }

    /**
     * Static, so one callback serves the whole process.
     */
    private static WebRtcAudioLoopBackIntentCallback sIntentCallback;
    private static MediaProjection.Callback sMediaProjectionCallback;

    /**
     * Each setter replaces the stored callback; passing null clears it.
     */
    public static void setIntentCallback(WebRtcAudioLoopBackIntentCallback callback) {
        sIntentCallback = callback;
    }

    public static void setMediaProjectionCallback(MediaProjection.Callback callback) {
        sMediaProjectionCallback = callback;
    }
}
