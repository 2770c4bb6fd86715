package com.huawei.multimedia.audiokit.interfaces;

/** Stand-in for Huawei AudioKit (a device SDK, not served by a registry): the kit's result callback. */
public interface IAudioKitCallback {
    void onResult(int result);
}
