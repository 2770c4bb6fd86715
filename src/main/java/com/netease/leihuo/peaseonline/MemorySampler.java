/*
 * Samples this process's memory use into one reused MemorySampleData. onAwake records the process
 * id and the ActivityManager and succeeds only when both are available. onSample then queries
 * memory info for that pid and overwrites the shared object that getSampleData returns.
 */
package com.netease.leihuo.peaseonline;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

public final class MemorySampler implements ISampler {
    private final Context ctx;
    private MemorySampleData sampleData;
    private ActivityManager activityManager;
    private int pid;

    public MemorySampler(Context context) {
        ctx = context;
        pid = 0;

        sampleData = new MemorySampleData();
    }

    @Override
    public boolean onAwake() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR
                || null == ctx) {
            return false;
        }
        pid = android.os.Process.myPid();

        activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        return (activityManager != null && pid > 0);
    }

    @Override
    public void onDisable() {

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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) {
            return false;
        }
        try {
            // If onAwake has not run, activityManager is null, and the resulting exception makes
            // onSample return false.
            Debug.MemoryInfo infos[] = activityManager.getProcessMemoryInfo(new int[]{pid});
            Debug.MemoryInfo info = infos[0];
            // PSS figures from Debug.MemoryInfo are in kilobytes.
            int totalPss = info.getTotalPss();
            int nativePss = info.nativePss;
            int dalvikPss = info.dalvikPss;

            int totalSwap = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Swap is read only from API 23 on. An absent stat leaves 0, and a non-numeric one
                // throws, so onSample returns false.
                String swapSt = info.getMemoryStat("summary.total-swap");
                if (null != swapSt) {
                    totalSwap = Integer.parseInt(swapSt);
                }
            }

            // fill
            sampleData.totalPss = totalPss;
            // These assignments, like the one above, run only after every read has succeeded, so a
            // failure keeps the previous values.
            sampleData.nativePss = nativePss;
            sampleData.dalvikPss = dalvikPss;
            sampleData.totalSwap = totalSwap;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
