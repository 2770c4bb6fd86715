package com.huawei.multimedia.audiokit.interfaces;

import android.content.Context;

/**
 * Stand-in for Huawei AudioKit (a device SDK, not served by a registry). This machine is no
 * Huawei device: initialize reports that the audio service is unsupported, and no feature is.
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
        mCallback.onResult(AUDIO_SERVICE_UNSUPPORTED);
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
