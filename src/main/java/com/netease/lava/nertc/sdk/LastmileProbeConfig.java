/*
 * A plain holder of fields for a last-mile probe, with no checks or defaults beyond Java's.
 */
package com.netease.lava.nertc.sdk;

/** Settings for a last-mile network probe test. */
public class LastmileProbeConfig {
    public boolean probeUplink;
    public boolean probeDownlink;
    public long expectedUplinkBitrate;
    public long expectedDownlinkBitrate;
}
