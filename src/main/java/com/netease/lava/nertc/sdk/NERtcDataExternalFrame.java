/*
 * Carries a data-channel payload and its size as two separate fields; nothing ties dataSize to the
 * array length.
 */
package com.netease.lava.nertc.sdk;

/** A data-channel message to send. */
public class NERtcDataExternalFrame {
    public byte[] externalData;
    public long dataSize;
}
