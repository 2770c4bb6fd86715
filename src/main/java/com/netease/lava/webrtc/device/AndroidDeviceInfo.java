/*
 * Static probes of the device: ABI, core count, peak CPU frequency read from sysfs, total memory,
 * and hardware name, with Qualcomm detected from that name.
 */
package com.netease.lava.webrtc.device;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import java.io.BufferedReader;
import java.io.FileReader;

/** Facts about the device's CPU and memory. */
public class AndroidDeviceInfo {
    public static String getCPUABI() {
        // The first supported ABI is the preferred one; an empty list gives an empty string.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static int getNumberOfCPUCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest CPU frequency in kHz, or 0 when the system does not tell. */
    public static int getCPUMaxFreqKHz() {
        int max = 0;
        for (int i = 0; i < getNumberOfCPUCores(); i++) {
            // Reads cores 0 through count minus one; an unreadable file yields an empty string.
            String freq = readLine("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq");
            try {
                // An empty or non-numeric line, or one too large for an int, throws here, and that
                // core is skipped. For example, 1804800 and 2841600 give 2841600.
                max = Math.max(max, Integer.parseInt(freq.trim()));
            } catch (NumberFormatException e) {
                // no frequency for this core
            }
        }
        return max;
    }

    /** The total memory in bytes, or 0 without a context. */
    public static long getTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        context.getSystemService(ActivityManager.class).getMemoryInfo(info);
        return info.totalMem;
    }

    public static String getDeviceCpuName() {
        return Build.HARDWARE;
    }

    public static boolean isHardWareVendorQualcomm() {
        // Lowercased first, so "QCOM" and "Qualcomm" both match; a null hardware string gives
        // false.
        String hardware = Build.HARDWARE == null ? "" : Build.HARDWARE.toLowerCase();
        return hardware.startsWith("qcom") || hardware.contains("qualcomm");
    }

    private static String readLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            // Only the first line is read; any failure gives an empty string.
            return line == null ? "" : line;
        } catch (Exception e) {
            return "";
        }
    }
}
