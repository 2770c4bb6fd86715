/*
 * Holds a last-mile probe's outcome in plain public fields: an overall state and round-trip time,
 * plus one nested record for each direction. Both classes have toString methods that print the
 * whole tree for logging.
 */
package com.netease.lava.nertc.sdk;

/** The result of a last-mile network probe test. */
public class LastmileProbeResult {
    public short state;
    public int rtt;
    /**
     * Starts null; toString then prints "null" here through string concatenation instead of
     * throwing. The same holds for downlinkReport.
     */
    public LastmileProbeOneWayResult uplinkReport;
    public LastmileProbeOneWayResult downlinkReport;

    /** One direction's probe result. */
    public static class LastmileProbeOneWayResult {
        public int packetLossRate;
        public int availableBandwidth;
        public int jitter;

        @Override
        public String toString() {
            return "{packetLossRate=" + packetLossRate + ", availableBandwidth=" + availableBandwidth + ", jitter=" + jitter + "}";
        }
    }

    @Override
    public String toString() {
        return "LastmileProbeResult{state=" + state + ", rtt=" + rtt + ", uplinkReport=" + uplinkReport + ", downlinkReport=" + downlinkReport + "}";
    }
}
