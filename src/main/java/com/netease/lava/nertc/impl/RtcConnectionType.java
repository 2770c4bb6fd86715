/*
 * Maps the engine's connection type codes to short names for log lines.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.NERtcConstants.ConnectionType;

/** Names of the NERtcConstants.ConnectionType values, for the log. */
public class RtcConnectionType {
    public static String toString(int type) {
        switch (type) {
            case ConnectionType.CONNECTION_ETHERNET:
                return "ETHERNET";
            case ConnectionType.CONNECTION_WIFI:
                return "WIFI";
            case ConnectionType.CONNECTION_2G:
                return "2G";
            case ConnectionType.CONNECTION_3G:
                return "3G";
            case ConnectionType.CONNECTION_4G:
                return "4G";
            case ConnectionType.CONNECTION_5G:
                return "5G";
            case ConnectionType.CONNECTION_BLUETOOTH:
                return "BLUETOOTH";
            case ConnectionType.CONNECTION_NONE:
                return "NONE";
            // Any code not listed, including a new connection type, logs as "UNKNOWN" rather than
            // failing.
            default:
                return "UNKNOWN";
        }
    }
}
