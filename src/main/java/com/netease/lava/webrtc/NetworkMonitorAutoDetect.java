/*
 * Static helpers over ConnectivityManager, which NetworkMonitor calls from its callbacks.
 * connectionType classifies one network by transport, and a cellular network by its NetworkInfo
 * subtype. collect lists every network with its link addresses and handle.
 */
package com.netease.lava.webrtc;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import java.net.InetAddress;

/** Reads the device's networks: the connection type of the active network, and each network's addresses. */
public class NetworkMonitorAutoDetect {
    /** Connection types. */
    public enum ConnectionType {
        CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_5G, CONNECTION_4G, CONNECTION_3G, CONNECTION_2G, CONNECTION_BLUETOOTH, CONNECTION_NONE
    }

    /** One network: its addresses and its handle. */
    public static class NetworkInformation {
        /**
         * Never null when built by collect, but it may be empty.
         */
        public final IPAddress[] ipAddresses;
        public final long handle;

        public NetworkInformation(IPAddress[] ipAddresses, long handle) {
            this.ipAddresses = ipAddresses;
            this.handle = handle;
        }
    }

    /** One address of a network. */
    public static class IPAddress {
        public final InetAddress hostAddress;

        public IPAddress(InetAddress hostAddress) {
            this.hostAddress = hostAddress;
        }
    }

    /** The type of the given network, NONE without one. */
    public static ConnectionType connectionType(ConnectivityManager manager, Network network) {
        // A null network, or one whose capabilities are gone, counts as NONE; onLost relies on
        // this.
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        if (capabilities == null) {
            return ConnectionType.CONNECTION_NONE;
        }
        // The transports are checked in this order, so a network with several takes the first
        // match. For example, Wi-Fi plus Bluetooth gives WIFI.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return ConnectionType.CONNECTION_ETHERNET;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectionType.CONNECTION_WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return ConnectionType.CONNECTION_BLUETOOTH;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            // The network's own subtype: TelephonyManager's data network type needs READ_PHONE_STATE.
            NetworkInfo info = manager.getNetworkInfo(network);
            // A missing NetworkInfo becomes NETWORK_TYPE_UNKNOWN, which cellularType maps to
            // UNKNOWN.
            return cellularType(info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype());
        }
        // Any other transport gives UNKNOWN, not NONE.
        return ConnectionType.CONNECTION_UNKNOWN;
    }

    /** The generation of a cellular data network type, as TelephonyManager classes it. */
    private static ConnectionType cellularType(int networkType) {
        // IWLAN is counted with LTE as 4G. Any type not listed, including NETWORK_TYPE_UNKNOWN,
        // gives UNKNOWN; for example, HSPAP gives 3G.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_GSM: case TelephonyManager.NETWORK_TYPE_EDGE: case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT: case TelephonyManager.NETWORK_TYPE_IDEN:
                return ConnectionType.CONNECTION_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS: case TelephonyManager.NETWORK_TYPE_EVDO_0: case TelephonyManager.NETWORK_TYPE_EVDO_A: case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA: case TelephonyManager.NETWORK_TYPE_HSPA: case TelephonyManager.NETWORK_TYPE_EVDO_B: case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP: case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return ConnectionType.CONNECTION_3G;
            case TelephonyManager.NETWORK_TYPE_LTE: case TelephonyManager.NETWORK_TYPE_IWLAN: case 19: // 19: LTE_CA
                return ConnectionType.CONNECTION_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return ConnectionType.CONNECTION_5G;
            default:
                return ConnectionType.CONNECTION_UNKNOWN;
        }
    }

    /** Each network with its link addresses. */
    public static NetworkInformation[] collect(ConnectivityManager manager) {
        // The result has one entry per network in getAllNetworks order, and every slot is filled.
        // No networks gives an empty array.
        Network[] networks = manager.getAllNetworks();
        NetworkInformation[] infos = new NetworkInformation[networks.length];
        for (int i = 0; i < networks.length; i++) {
            android.net.LinkProperties link = manager.getLinkProperties(networks[i]);
            // A network without link properties still gets an entry, with no addresses.
            int count = link == null ? 0 : link.getLinkAddresses().size();
            IPAddress[] addresses = new IPAddress[count];
            for (int j = 0; j < count; j++) {
                // Only the InetAddress is kept from each LinkAddress.
                addresses[j] = new IPAddress(link.getLinkAddresses().get(j).getAddress());
            }
            infos[i] = new NetworkInformation(addresses, networks[i].getNetworkHandle());
        }
        return infos;
    }
}
