/*
 * Registers a proximity listener between startTracking and stopTracking and turns each reading
 * into a near or far flag for the director. The director is asked on every reading whether
 * proximity matters, so it can silence reports without the listener being removed.
 */
package com.netease.yunxin.lite.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/** Follows the proximity sensor during a call and tells the director when the phone comes near the ear or leaves it, while the director wants it. */
public class CallProximityManager {
    /** Decides whether proximity matters and hears of its changes. */
    public interface ProximityDirector {
        boolean shouldActivateProximity();

        void onProximityTrackingChanged(boolean active);
    }

    private final SensorManager mSensorManager;
    private final ProximityDirector mDirector;
    private final SensorEventListener mListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (mDirector.shouldActivateProximity()) {
                // Near means the reading is below the sensor's maximum range. Example: with a
                // maximum of 5, a reading of 0 reports true and a reading of 5 reports false.
                mDirector.onProximityTrackingChanged(event.values[0] < event.sensor.getMaximumRange());
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public CallProximityManager(Context context, ProximityDirector director) {
        mSensorManager = context.getSystemService(SensorManager.class);
        mDirector = director;
    }

    public void startTracking() {
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        // Without a sensor service or a proximity sensor, tracking never starts and no error is
        // raised.
        if (sensor != null) {
            mSensorManager.registerListener(mListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stopTracking() {
        // Removes the listener from every sensor; it also works when startTracking registered
        // nothing.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mListener);
        }
    }
}
