/*
 * Holds one network reading: received and sent byte figures, VPN use, and network type and
 * subtype, with -1 constants marking unknown values.
 */
package com.netease.leihuo.peaseonline;

public final class NetworkSampleData {
    public static final int NETWORK_TYPE_UNKNOWN          = -1;
    public static final int NETWORK_SUBTYPE_UNKNOWN       = -1;
    public static final int VPN_STATE_UNKNOWN             = -1;

    public static final int VPN_STATE_NOT_USE             = 0;
    public static final int VPN_STATE_USE                 = 1;

    public float rxBytes, txBytes;
    public int vpnState;
    public int networkType;
    public int networkSubType;

    {
        // Until a sampler fills them, the byte counts start at 0 and the state fields at their
        // unknown values.
        rxBytes = 0.0f;
        txBytes = 0.0f;
        vpnState = VPN_STATE_UNKNOWN;
        networkType = NETWORK_TYPE_UNKNOWN;
        networkSubType = NETWORK_SUBTYPE_UNKNOWN;
    }
}
