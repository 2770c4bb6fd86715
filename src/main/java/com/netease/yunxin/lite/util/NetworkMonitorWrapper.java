/*
 * Bridges the WebRTC network monitor to integer codes: it maps connection types to fixed numbers
 * and starts or stops monitoring for an observer, logging any exception instead of propagating it.
 */
package com.netease.yunxin.lite.util;

import android.util.Log;

import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;

class NetworkMonitorWrapper {
    private static final String TAG = "NetworkMonitorWrapper";

    /**
     * Maps each connection type to a fixed code, e.g. CONNECTION_WIFI gives 2 and CONNECTION_NONE
     * gives 9, while any unlisted type gives 0. The codes do not follow enum order, so callers
     * rely on this table rather than ordinals.
     */
    static int convertConnectionType(NetworkMonitorAutoDetect.ConnectionType type) {
        switch (type) {
            case CONNECTION_ETHERNET:
                return 1;
            case CONNECTION_WIFI:
                return 2;
            case CONNECTION_2G:
                return 3;
            case CONNECTION_3G:
                return 4;
            case CONNECTION_4G:
                return 5;
            case CONNECTION_5G:
                return 6;
            case CONNECTION_NONE:
                return 9;
            case CONNECTION_BLUETOOTH:
                return 8;
            default:
                return 0;
        }
    }

    private static int getCurrentConnectionType() {
        return convertConnectionType(NetworkMonitor.getInstance().getCurrentConnectionType());
    }

    /**
     * Both steps share one try block, so if addObserver throws, monitoring is not started.
     */
    private static void startMonitor(NetworkMonitor.NetworkObserver observer) {
        try {
            Logging.i(TAG, "startMonitor");
            NetworkMonitor.getInstance().addObserver(observer);
            NetworkMonitor.getInstance().startMonitoring(ContextUtils.getContext(),true);

        } catch (Exception e) {
            Logging.w(TAG, "initLava exception:" + Log.getStackTraceString(e));
        }
    }
    private static void stopMonitor(NetworkMonitor.NetworkObserver observer) {
        try {
            Logging.i(TAG, "stopMonitor");
            NetworkMonitor.getInstance().removeObserver(observer);
            NetworkMonitor.getInstance().stopMonitoring();
        } catch (Exception e) {
            Logging.w(TAG, "releaseInternal exception:" + Log.getStackTraceString(e));
        }
    }
}
