/*
 * Level 2 needs 8 or more cores and a peak of 2000000 kHz, and level 1 needs 4 or more cores. An
 * unreadable frequency (0) never reaches level 2.
 */
package com.netease.lava.webrtc.device;

/** A rough device class from cores and memory: 0 low, 1 middle, 2 high. */
public class HardwareLevel {
    public static int level() {
        int cores = AndroidDeviceInfo.getNumberOfCPUCores();
        int freq = AndroidDeviceInfo.getCPUMaxFreqKHz();
        if (cores >= 8 && freq >= 2000000) {
            return 2;
        }
        return cores >= 4 ? 1 : 0;
    }
}
