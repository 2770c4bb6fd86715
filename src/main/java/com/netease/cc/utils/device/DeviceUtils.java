/*
 * Reports the host app's version name and the device model.
 */
package com.netease.cc.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.netease.cc.utils.app.AppContext;

public final class DeviceUtils {

    /** The app's version name, or "" when the package manager does not know it. */
    public static String getAppVersion() {
        // Relies on AppContext.init having run; otherwise the context is null.
        Context context = AppContext.getContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a versionName gives "", just like a missing package.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceType() {
        // The manufacturer's model string, as the system reports it.
        return Build.MODEL;
    }
}
