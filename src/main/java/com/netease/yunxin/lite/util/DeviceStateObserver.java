/*
 * Forwards Android call-state changes and ForegroundMonitor foreground changes to a native
 * observer identified by a long handle. Each callback holds a read lock while calling into native
 * code, and setNativeObserver takes the write lock, so swapping the handle waits for any callback
 * in progress.
 */
package com.netease.yunxin.lite.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.netease.lava.webrtc.ForegroundMonitor;
import com.netease.lava.webrtc.Logging;

import java.util.concurrent.locks.ReentrantReadWriteLock;

class DeviceStateObserver extends PhoneStateListener
        implements ForegroundMonitor.Observer {
    private static final String TAG = "DeviceStateObserver";
    private long mNativeObserver;
    private final ReentrantReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();

    private DeviceStateObserver(long nativeObserver) {
        Logging.i(TAG, "constructor, native observer:0x" + Long.toHexString(nativeObserver));
        mNativeObserver = nativeObserver;
    }

    private static DeviceStateObserver create(long nativeObserver) {
        Logging.i(TAG, "create: " + Long.toHexString(nativeObserver));
        // Construction runs on the UI thread and blocks the caller until it returns;
        // PhoneStateListener's no-arg constructor binds callbacks to the creating thread's Looper,
        // so call-state events arrive on the UI thread.
        return ThreadUtils.runOnUiThreadBlocking(() -> {
            return new DeviceStateObserver(nativeObserver);
        });
    }

    @Override
    public void onCallStateChanged(int state, String
            incomingNumber){
        Logging.i(TAG, "onCallStateChanged: " + state);
        super.onCallStateChanged(state, incomingNumber);
        // Native device state type: 0 idle/unknown, 2 off hook, 3 ringing
        int type = 0;
        // States outside the three handled cases keep type 0.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Logging.i(TAG, "PhoneState Listener , call idle: " + incomingNumber);
                type = 0;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Logging.i(TAG, "PhoneState Listener , ringing : " + incomingNumber);
                type = 3;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Logging.i(TAG, "PhoneState Listener , off hook : " + incomingNumber);
                type = 2;
                break;
        }

        // The read lock lets callbacks from different threads run together while still excluding
        // setNativeObserver.
        mReadWriteLock.readLock().lock();
        onCallStateChanged(mNativeObserver, type);
        mReadWriteLock.readLock().unlock();
    }

    @Override
    public void onForegroundChanged(boolean isForeground) {
        Logging.i(TAG, "onForegroundChanged: " + isForeground);
        mReadWriteLock.readLock().lock();
        onForegroundChanged(mNativeObserver, isForeground);
        mReadWriteLock.readLock().unlock();
    }

    private void setNativeObserver(long nativeObserver) {
        Logging.i(TAG, "setNativeObserver:0x" + Long.toHexString(nativeObserver));
        mReadWriteLock.writeLock().lock();
        // Waits for in-flight callbacks to leave native code before the new handle takes effect.
        mNativeObserver = nativeObserver;
        mReadWriteLock.writeLock().unlock();
    }

    private native void onCallStateChanged(long nativeObserver, int type);
    private native void onForegroundChanged(long nativeObserver, boolean isForeground);
}
