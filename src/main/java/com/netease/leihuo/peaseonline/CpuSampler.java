/*
 * Estimates this process's CPU usage as a percentage of all cores, from how much process CPU time
 * grew against wall-clock time between two onSample calls. onAwake records the core count,
 * onSample keeps the previous readings as a baseline, and onDisable clears that baseline so the
 * next sample only primes it again.
 */
package com.netease.leihuo.peaseonline;

import android.content.Context;
import android.os.SystemClock;

public final class CpuSampler implements ISampler {
    private final Context ctx;
    private CpuSampleData sampleData;
    private int cpuCores;
    private long lastSystemTime, lastProcessTime;

    public CpuSampler(Context context) {
        ctx = context;
        sampleData = new CpuSampleData();
        cpuCores = 0;
        lastSystemTime = 0L;
        lastProcessTime = 0L;
    }

    @Override
    public boolean onAwake() {
        if (null == ctx) {
            return false;
        }
        cpuCores = Runtime.getRuntime().availableProcessors();

        return cpuCores > 0;
    }

    @Override
    public void onDisable() {
        lastSystemTime = 0L;
        lastProcessTime = 0L;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public Object getSampleData() {
        return sampleData;
    }

    @Override
    public boolean onSample(long nowMs) {
        boolean result = false;
        // sample cpu
        long systemTime, processTime;
        systemTime = SystemClock.elapsedRealtime();
        processTime = android.os.Process.getElapsedCpuTime();

        // compute
        boolean shouldRet = lastSystemTime > 0 && (systemTime - lastSystemTime > 500) && processTime > lastProcessTime;
        if (shouldRet) {
            // For example, 400 ms of CPU over 1000 ms on 4 cores gives 400/1000*100/4 = 10%. The
            // core count comes from onAwake, so onAwake must run first.
            float usage = (float)(processTime - lastProcessTime) / (systemTime - lastSystemTime) * 100.0F / cpuCores;
            sampleData.usage = usage;
            result = true;
        }
        // update
        lastSystemTime = systemTime;
        lastProcessTime = processTime;

        return result;
    }
}
