/*
 * Reads the device battery state into one reused BatterySampleData, on API 21 and later only.
 * onAwake obtains the BatteryManager service and builds an ACTION_BATTERY_CHANGED filter; onSample
 * needs both and returns false otherwise. Each onSample reads the instantaneous current from
 * BatteryManager and temperature, voltage, status, level and scale from the sticky battery intent.
 * It then overwrites the shared object that getSampleData returns.
 */
package com.netease.leihuo.peaseonline;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public final class BatterySampler implements ISampler {
    private BatterySampleData sampleData;
    private BatteryManager batteryManager;
    private final Context ctx;
    private IntentFilter batteryIntentFilter;

    public BatterySampler(Context context) {
        ctx = context;
        sampleData = new BatterySampleData();
    }

    @TargetApi(21)
    @Override
    public boolean onAwake() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                null == ctx) {
            return false;
        }
        batteryManager = (BatteryManager) ctx.getSystemService(Context.BATTERY_SERVICE);
        batteryIntentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        return null != batteryManager;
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

    @TargetApi(21)
    @Override
    public boolean onSample(long nowMs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ||
                null == batteryManager || null == batteryIntentFilter) {
            return false;
        }
        try {
            int iCurrentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
            // Registering a null receiver returns the current sticky battery intent without
            // subscribing; if none is available the result is null, the getIntExtra calls throw,
            // and onSample returns false.
            Intent batteryStatus = ctx.registerReceiver(null, batteryIntentFilter);
            int iTemperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            int iVoltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int iStatus = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            int iLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int iScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            int iBatteryLevel = 0;
            // The level becomes a 0 to 100 percentage capped at 100: level 150 with scale 200
            // gives 150*100/200 = 75. A missing level or scale (default -1) keeps 0.
            if (iLevel >= 0 && iScale > 0) {
                iBatteryLevel = Math.min(iLevel * 100 / iScale, 100);
            }

            // These fields are written only after every read has succeeded, so a failed sample
            // leaves the previous values intact.
            sampleData.currentNow = iCurrentNow;
            sampleData.status = iStatus;
            sampleData.temperature = iTemperature;
            sampleData.voltage = iVoltage;
            sampleData.level = iBatteryLevel;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
