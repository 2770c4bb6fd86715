/*
 * Carries one encoded audio frame: its payload type, bytes, timing, audio layout, encoded length
 * and level. The nested enum attaches a fixed number to each payload type.
 */
package com.netease.lava.nertc.sdk.audio;

/** An encoded audio frame pushed by the app. */
public class NERtcAudioEncodedFrame {
    public NERtcAudioPayloadType payloadType;
    public byte[] data;
    public long timeStampUs;
    public int sampleRate;
    public int channels;
    public int samplesPerChannel;
    public int encodedLen;
    public int encodedTimestamp;
    public int rmsLevel;

    /** Audio payload types; intValue is the RTP payload type. */
    public enum NERtcAudioPayloadType {
        /**
         * OPUS is the only type, with number 111. A new type needs its own number passed to the
         * constructor.
         */
        kNERtcAudioPayloadTypeOPUS(111);

        public final int intValue;

        NERtcAudioPayloadType(int intValue) {
            this.intValue = intValue;
        }
    }
}
