/*
 * Receives network change callbacks from the WebRTC monitor and forwards them to a native observer
 * identified by a long handle. A read-write lock guards that handle: each callback holds the read
 * lock across its native call, and setNativeObserver takes the write lock, so replacing the handle
 * waits for callbacks already in progress.
 */
package com.netease.yunxin.lite.util;

import android.net.NetworkCapabilities;

import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.NetworkMonitor;
import com.netease.lava.webrtc.NetworkMonitorAutoDetect;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class NetworkObserver implements NetworkMonitor.NetworkObserver {
    private static final String TAG = "NetworkObserver";
    private final ReentrantReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();
    private long mNativeObserver;
    private NetworkObserver(long nativeObserver) {
        Logging.i(TAG, "constructor, native observer:0x" + Long.toHexString(nativeObserver));
        mNativeObserver = nativeObserver;
    }

    /**
     * Once this returns, no callback is still using the old handle; setting 0 stops
     * onNetworkCollect from calling native code.
     */
    private void setNativeObserver(long nativeObserver) {
        Logging.i(TAG, "setNativeObserver:0x" + Long.toHexString(nativeObserver));
        mReadWriteLock.writeLock().lock();
        mNativeObserver = nativeObserver;
        mReadWriteLock.writeLock().unlock();
    }

    public void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType) {
        Logging.i(TAG, "onConnectionTypeChanged:" + connectionType);
        mReadWriteLock.readLock().lock();
        // The type is converted with NetworkMonitorWrapper's code table before crossing to native
        // code, e.g. CONNECTION_WIFI arrives as 2.
        onConnectionTypeChanged(mNativeObserver, NetworkMonitorWrapper.convertConnectionType(connectionType));
        mReadWriteLock.readLock().unlock();
    }

    public void onNetworkCapabilitiesChanged(NetworkCapabilities networkCapabilities) {
        Logging.i(TAG, "onNetworkCapabilitiesChanged:" + networkCapabilities);
        if (!Compatibility.runningOnLollipopOrHigher()) {
            return;
        }

        int downstreamKbps = networkCapabilities.getLinkDownstreamBandwidthKbps();
        int upstreamKbps = networkCapabilities.getLinkUpstreamBandwidthKbps();
        // Signal strength is read only on Android Q or higher; on older versions the native side
        // receives Integer.MIN_VALUE instead.
        int strength = Integer.MIN_VALUE;

        if (Compatibility.runningOnQOrHigher()) {
            strength = networkCapabilities.getSignalStrength();
        }
        mReadWriteLock.readLock().lock();
        onNetworkCapabilitiesChanged(mNativeObserver, strength, downstreamKbps, upstreamKbps);
        mReadWriteLock.readLock().unlock();
    }

    @Override
    public void onNetworkCollect(NetworkMonitorAutoDetect.NetworkInformation[] networkInfos, int androidSdk) {
        // Maps each IP address to the handle of the network it belongs to
        Map<String, Long> networkPair = new HashMap<>();
        // Every address of every network is flattened into one map; if two networks report the
        // same address text, the later network's handle wins.
        for (int i = 0; i < networkInfos.length; i++) {
            for (int j = 0; j < networkInfos[i].ipAddresses.length; j++) {
                networkPair.put(networkInfos[i].ipAddresses[j].hostAddress.getHostAddress(), networkInfos[i].handle);
            }
        }
        mReadWriteLock.readLock().lock();
        // A zero handle means no native observer is attached, so nothing is forwarded.
        if (mNativeObserver != 0) {
            onNetworkCollect(mNativeObserver, networkPair, androidSdk);
        }
        mReadWriteLock.readLock().unlock();
    }

    private static native void onConnectionTypeChanged(long observer, int type);

    private static native void onNetworkCapabilitiesChanged(long observer, int strength, int downstreamKbps, int upstreamKbps);

    private static native void onNetworkCollect(long observer, Map<String, Long> networkPair, int androidSdk);
}
