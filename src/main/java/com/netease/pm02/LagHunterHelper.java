/*
 * Builds a lag-monitor configuration from integer on/off flags and thresholds and passes it to the
 * shared crash-hunter kit to start monitoring. stopLagHunter stops monitoring through the same
 * shared kit instance.
 */
package com.netease.pm02;

import com.netease.androidcrashhandler.NTCrashHunterKit;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class LagHunterHelper {

    /**
     * SneakyThrows lets the checked JSONException from append propagate without a throws clause.
     */
    @SneakyThrows
    public static void startLagHunter(int openLagLog, int openFpsMonitor, int openCpuMonitor, int fpsThreshold, int cpuThreshold, int cpuSurgeThreshold, int cpuIntervalThreshold) {
        JSONObject config = new JSONObject();
        // JSONObject.append wraps each value in a JSONArray, so every key maps to a one-element
        // array holding the decimal string, e.g. 30 becomes ["30"].
        config.append("openLagLog", String.valueOf(openLagLog));
        config.append("openFPSMonitor", String.valueOf(openFpsMonitor));
        config.append("openCPUMonitor", String.valueOf(openCpuMonitor));
        config.append("fpsThreshold", String.valueOf(fpsThreshold));
        config.append("cpuThreshold", String.valueOf(cpuThreshold));
        config.append("cpuSurgeThreshold", String.valueOf(cpuSurgeThreshold));
        config.append("cpuIntervalThreshold", String.valueOf(cpuIntervalThreshold));

        NTCrashHunterKit.sharedKit().startLagMonitor(config);
    }

    public static void stopLagHunter() {
        NTCrashHunterKit.sharedKit().stopLagMonitor();
    }
}
