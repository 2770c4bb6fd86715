/*
 * A process-wide monitor. startMonitoring reads the active network's type, then registers a
 * default-network callback that recomputes the type on each capability change or loss. Observers
 * hear of a type change only when it differs from the last type, hear of every capability change,
 * and, when collect was true, get all networks' addresses on each event. stopMonitoring
 * unregisters the callback, and getCurrentConnectionType returns the last type seen.
 */
package com.netease.lava.webrtc;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Watches the default network and tells observers of its type, capabilities and, when collecting, the device's networks. */
public class NetworkMonitor {
    /** Receives network changes. */
    public interface NetworkObserver {
        void onConnectionTypeChanged(NetworkMonitorAutoDetect.ConnectionType connectionType);

        void onNetworkCapabilitiesChanged(NetworkCapabilities networkCapabilities);

        void onNetworkCollect(NetworkMonitorAutoDetect.NetworkInformation[] networkInfos, int androidSdk);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    /**
     * Copy-on-write, so observers can be added or removed while a callback iterates.
     */
    private final List<NetworkObserver> mObservers = new CopyOnWriteArrayList<>();
    private ConnectivityManager mManager;
    private ConnectivityManager.NetworkCallback mCallback;
    /**
     * volatile because the network callback writes it and getCurrentConnectionType may read it on
     * another thread. It stays UNKNOWN until startMonitoring.
     */
    private volatile NetworkMonitorAutoDetect.ConnectionType mType = NetworkMonitorAutoDetect.ConnectionType.CONNECTION_UNKNOWN;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    public void addObserver(NetworkObserver observer) {
        mObservers.add(observer);
    }

    public void removeObserver(NetworkObserver observer) {
        mObservers.remove(observer);
    }

    public NetworkMonitorAutoDetect.ConnectionType getCurrentConnectionType() {
        return mType;
    }

    public synchronized void startMonitoring(Context context, boolean collect) {
        // When monitoring is already running, a second call does nothing and its collect flag is
        // ignored.
        if (mCallback != null) {
            return;
        }
        mManager = context.getSystemService(ConnectivityManager.class);
        // Seeds the type without notifying, so observers hear only of later changes; with no
        // active network the type is NONE.
        mType = NetworkMonitorAutoDetect.connectionType(mManager, mManager.getActiveNetwork());
        mCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                // The type change and any collection are reported before the capabilities
                // themselves.
                changed(network, collect);
                for (NetworkObserver observer : mObservers) {
                    observer.onNetworkCapabilitiesChanged(capabilities);
                }
            }

            @Override
            public void onLost(Network network) {
                // A lost default network is treated as no network, so the type becomes NONE.
                changed(null, collect);
            }
        };
        mManager.registerDefaultNetworkCallback(mCallback);
    }

    public synchronized void stopMonitoring() {
        if (mCallback != null) {
            mManager.unregisterNetworkCallback(mCallback);
            // Clearing the callback lets startMonitoring register again; mType keeps its last
            // value.
            mCallback = null;
        }
    }

    private void changed(Network network, boolean collect) {
        NetworkMonitorAutoDetect.ConnectionType type = NetworkMonitorAutoDetect.connectionType(mManager, network);
        // Comparing against mType means that moving from one Wi-Fi network to another reports no
        // type change.
        if (type != mType) {
            mType = type;
            for (NetworkObserver observer : mObservers) {
                observer.onConnectionTypeChanged(type);
            }
        }
        if (collect) {
            NetworkMonitorAutoDetect.NetworkInformation[] infos = NetworkMonitorAutoDetect.collect(mManager);
            for (NetworkObserver observer : mObservers) {
                observer.onNetworkCollect(infos, Build.VERSION.SDK_INT);
            }
        }
    }
}
