/*
 * Starts and stops delivery of phone call-state and app foreground events to a
 * DeviceStateObserver, sharing one static HandlerThread, its Handler and a TelephonyManager
 * between the two calls. stopMonitor should receive the same observer given to startMonitor so
 * both listeners are removed.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.lava.webrtc.ForegroundMonitor;
import com.netease.lava.webrtc.Logging;

class DeviceStateMonitor {
    private static final String TAG = "DeviceStateMonitor";
    private static HandlerThread mThread;
    private static Handler mHandler;
    private static TelephonyManager mTelephonyManager;

    private static void startMonitor(DeviceStateObserver observer) {
        Logging.i(TAG, "startMonitor");
        if (SystemPermissionUtils.checkReadPhoneState(ContextUtils.getContext())) {
            // Call-state listening is registered only when the permission check passes, and only
            // once: while the manager is set, a later start does not listen again, even with a
            // different observer.
            if (mTelephonyManager == null) {
                mTelephonyManager = (TelephonyManager) ContextUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                mTelephonyManager.listen(observer, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
        if (mThread == null) {
            mThread = new HandlerThread(TAG);
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
        // The handler given to ForegroundMonitor belongs to the lazily started thread, which is
        // why that thread is created just above.
        ForegroundMonitor.getInstance().startMonitor(mHandler);
        ForegroundMonitor.getInstance().addObserver(observer);
    }

    private static void stopMonitor(DeviceStateObserver observer) {
        Logging.i(TAG, "stopMonitor");
        ForegroundMonitor.getInstance().removeObserver(observer);
        ForegroundMonitor.getInstance().stopMonitor();

        if (mThread != null) {
            // Quits the looper, then waits at most 200 ms; mThread is cleared only if the join is
            // not interrupted.
            LooperUtils.quitSafely(mHandler);
            mHandler = null;
            try {
                mThread.join(200);
                mThread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (mTelephonyManager != null) {
            // With a null observer the listener stays and the manager stays set, so a later start
            // will not listen again.
            if (observer != null) {
                mTelephonyManager.listen(observer, PhoneStateListener.LISTEN_NONE);
                mTelephonyManager = null;
            }
        }
    }
}
