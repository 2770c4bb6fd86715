/*
 * Returns the device model string from Build.MODEL.
 */
package com.netease.lava.webrtc.device;

import android.os.Build;

/** The device's build facts. */
public class AndroidBuildInfo {
    public static String getDeviceModel() {
        return Build.MODEL;
    }
}
