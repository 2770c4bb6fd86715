/*
 * Declares hardware in-ear monitoring: a support check, volume, start, stop, and init and release.
 */
package com.netease.yunxin.lite.audio.earback;

/** A device's hardware in-ear monitoring. */
public interface IHardwareEarback {
    boolean isEarBackSupported();

    int setEarBackVolume(int volume);

    int startHardwareEarBack();

    int stopHardwareEarBack();

    void init();

    void release();
}
