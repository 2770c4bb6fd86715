/*
 * Keeps the current network type in one shared instance and pushes each change to Pharos.
 * registerReceiver creates the receiver if needed, registers it on the application context once,
 * and reads the state right away. Later connectivity broadcasts go through the same update, which
 * calls Pharos only when the name differs from the last one. Because the starting value is
 * "unknown", the first read always reports.
 */
package com.netease.pharos.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netease.pharos.Pharos;

/**
 * Follows the device's network ("wifi", "mobile", ..., "none"; "unknown" until first seen) while
 * its receiver is registered, and tells the native engine of each change.
 */
public final class NetworkStatus {
    private static final NetworkStatus sInstance = new NetworkStatus();
    private BroadcastReceiver receiver;
    private boolean registered;
    private String network = "unknown";

    private NetworkStatus() {}

    public static NetworkStatus getInstance() {
        return sInstance;
    }

    public synchronized void init() {
        // Runs only once; later calls keep the existing receiver, so unregistering always removes
        // the receiver that was registered.
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                update(context);
            }
        };
    }

    public synchronized String getNetwork() {
        return network;
    }

    /** Registers the receiver once and reads the current network, as the sticky broadcast would give it. */
    public synchronized void registerReceiver(Context context) {
        init();
        if (!registered) {
            // The application context is used both here and when unregistering, so a context from
            // any caller matches the registration.
            context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
        update(context);
    }

    public synchronized void unregisterReceiver(Context context) {
        if (registered) {
            context.getApplicationContext().unregisterReceiver(receiver);
            registered = false;
        }
    }

    private synchronized void update(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        // A connected Wi-Fi network gives "wifi"; no active network, or one that is not connected,
        // gives "none". Example: going from wifi to mobile makes one call with "mobile", and a
        // second broadcast for mobile makes none.
        String now = active == null || !active.isConnected() ? "none" : name(active.getType());
        if (!now.equals(network)) {
            network = now;
            Pharos.getInstance().onNetWorkChanged(now);
        }
    }

    private static String name(int type) {
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }
}
