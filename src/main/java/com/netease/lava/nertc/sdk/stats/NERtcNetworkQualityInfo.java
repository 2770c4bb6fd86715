/*
 * One user id with separate quality codes for uplink and downlink.
 */
package com.netease.lava.nertc.sdk.stats;

/** One user's network quality. */
public class NERtcNetworkQualityInfo {
    public long userId;
    public int upStatus;
    public int downStatus;
}
