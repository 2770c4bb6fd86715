package com.huawei.multimedia.audiokit.interfaces;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Huawei AudioKit (a device SDK, not served by a registry). This machine is no
 * Huawei device: initialize reports that the audio service is unsupported, and no feature is. As
 * the kit binds its service and answers later, the answer is posted to the main looper.
 */
public class HwAudioKit {
    /** The result initialize reports when the device has no Huawei audio service. */
    public static final int AUDIO_SERVICE_UNSUPPORTED = 2;

    private final IAudioKitCallback mCallback;

    /** The kit's features. */
    public enum FeatureType {
        HWAUDIO_FEATURE_KARAOKE
    }

    public HwAudioKit(Context context, IAudioKitCallback callback) {
        mCallback = callback;
    }

    public void initialize() {
        new Handler(Looper.getMainLooper()).post(() -> mCallback.onResult(AUDIO_SERVICE_UNSUPPORTED));
    }

    public boolean isFeatureSupported(FeatureType type) {
        return false;
    }

    public Object createFeature(FeatureType type) {
        return new HwAudioKaraokeFeatureKit();
    }

    public void destroy() {
    }
}
