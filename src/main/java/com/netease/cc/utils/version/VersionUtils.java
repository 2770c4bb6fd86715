/*
 * Gives the app's version name.
 */
package com.netease.cc.utils.version;

import com.netease.cc.utils.device.DeviceUtils;

public final class VersionUtils {

    public static String getVersionName() {
        return DeviceUtils.getAppVersion();
    }
}
