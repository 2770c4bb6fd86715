/*
 * Reports device, OS and app facts for the host Android app, mostly by passing through Build
 * fields or calls to AndroidDeviceInfo, HardwareLevel, VideoHwHelper and HarmonyUtils. Two values
 * are worked out once and kept in static fields: the device id, which also persists across
 * launches in shared preferences, and the extra OS string. Methods that need a Context take it
 * from ContextUtils, so that context must be set before they are called.
 */
package com.netease.yunxin.lite.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.netease.lava.webrtc.device.AndroidDeviceInfo;
import com.netease.lava.webrtc.device.HardwareLevel;
import com.netease.yunxin.lite.util.emulator.EmulatorCheckUtil;
import com.netease.yunxin.lite.util.emulator.HarmonyUtils;
import com.netease.yunxin.lite.video.VideoHwHelper;

import java.util.UUID;

public class SystemInformation {
    /**
     * Cached device id; null until getDeviceId first runs, then the value read from or saved to
     * preferences.
     */
    private static String sDeviceId;
    /**
     * Cached getOSExtraInfo result; null means not computed yet, while an empty string is a valid
     * cached result.
     */
    private static String sOsExtraInfo;

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getAbi() {
        return AndroidDeviceInfo.getCPUABI();
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        // Only the first call, or a call made while the cache is still empty, reaches preferences;
        // later calls return the static copy.
        if (!StringUtils.isNotEmpty(sDeviceId)) {
            String deviceId = SharedPreferencesUtil.getInstance()
                .getString(ContextUtils.getContext(), "device_id", "");
            // A missing key yields the empty default, so a fresh random UUID is made and saved
            // under "device_id", giving the same id on later launches as long as that preference
            // is kept.
            if (StringUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                SharedPreferencesUtil.getInstance()
                    .saveString(ContextUtils.getContext(), "device_id", deviceId);
            }
            sDeviceId = deviceId;
        }
        return sDeviceId;
    }

    public static String getCpuName() {
        return AndroidDeviceInfo.getDeviceCpuName();
    }

    public static int getNumberOfCPUCores() {
        return AndroidDeviceInfo.getNumberOfCPUCores();
    }

    public static String getPackageName() {
        return ContextUtils.getContext().getPackageName();
    }

    public static String getAppName() {
        PackageManager pm = ContextUtils.getContext().getPackageManager();
        String appName = null;
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(ContextUtils.getContext().getPackageName(), 0);
            if (pkgInfo != null) {
                // labelRes is 0 when the label is a plain string rather than a resource, so
                // getString throws; the error is printed and appName stays null for the fallback
                // below.
                appName = ContextUtils.getContext()
                    .getResources()
                    .getString(pkgInfo.applicationInfo.labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (appName == null) {
            try {
                // Second attempt: getApplicationLabel resolves the label from either a resource or
                // a literal string.
                ApplicationInfo ai = pm.getApplicationInfo(
                    ContextUtils.getContext().getPackageName(), 0);
                appName = (String)pm.getApplicationLabel(ai);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (appName == null) {
            // Reached only when both lookups failed, so callers never get null.
            appName = "un_know_app_name";
        }
        return appName;
    }

    public static long getMemory() {
        return AndroidDeviceInfo.getTotalMemory(ContextUtils.getContext());
    }

    public static int getCpuFreq() {
        return AndroidDeviceInfo.getCPUMaxFreqKHz();
    }

    public static boolean isEmulator(int threshold) {
        return EmulatorCheckUtil.getSingleInstance().checkIsRunningInEmulator(
            ContextUtils.getContext(), threshold);
    }

    public static boolean isSupportH264HWEncode() {
        // Both the hardware level check and the codec query must pass; the level check runs first,
        // and the codec query is skipped when the level check fails.
        return HardwareLevel.level() > 1
            && VideoHwHelper.hasH264HwEncoder();
    }

    public static boolean isSupportH264HWDecode() {
        return HardwareLevel.level() > 1
            && VideoHwHelper.hasH264HwDecoder();
    }

    public static String getOSExtraInfo() {
        if (sOsExtraInfo == null) {
            // Non-Harmony systems cache an empty string; on Harmony the text reads "is_harmony:
            // true , version: <v> , display_version: <d>".
            boolean isHarmonyOs = HarmonyUtils.isHarmonyOs();
            String result = "";
            if (isHarmonyOs) {
                result += "is_harmony: " + isHarmonyOs + " , version: "
                    + HarmonyUtils.getHarmonyVersion() + " , " + "display_version: "
                    + HarmonyUtils.getHarmonyDisplayVersion();
            }
            sOsExtraInfo = result;
        }
        return sOsExtraInfo;
    }

}
