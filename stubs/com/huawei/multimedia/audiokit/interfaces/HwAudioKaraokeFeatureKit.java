package com.huawei.multimedia.audiokit.interfaces;

/**
 * Stand-in for Huawei AudioKit's karaoke (in-ear monitoring) feature (a device SDK, not served by
 * a registry). Without the device's audio service every call fails with the kit's error result.
 */
public class HwAudioKaraokeFeatureKit {
    private static final int UNSUPPORTED = -1;

    /** The karaoke parameters. */
    public enum ParameName {
        CMD_SET_VOCAL_VOLUME_BASE
    }

    public int setParameter(ParameName name, int value) {
        return UNSUPPORTED;
    }

    public int enableKaraokeFeature(boolean enable) {
        return UNSUPPORTED;
    }

    public void destroy() {
    }
}
