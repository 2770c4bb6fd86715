/*
 * Groups integer codes under nested holder classes, so callers compare reported values against
 * names instead of bare numbers.
 */
package com.netease.lava.nertc.sdk;

/** Constants of the NERtc API. */
public class NERtcConstants {
    /** Network connection types, as reported by onConnectionTypeChanged. */
    public static class ConnectionType {
        /**
         * Codes run 0 to 8 in declared order. A value outside that range has no name here, and
         * NONE (8) is a different code from UNKNOWN (0).
         */
        public static final int CONNECTION_UNKNOWN = 0;
        public static final int CONNECTION_ETHERNET = 1;
        public static final int CONNECTION_WIFI = 2;
        public static final int CONNECTION_2G = 3;
        public static final int CONNECTION_3G = 4;
        public static final int CONNECTION_4G = 5;
        public static final int CONNECTION_5G = 6;
        public static final int CONNECTION_BLUETOOTH = 7;
        public static final int CONNECTION_NONE = 8;
    }
}
