/*
 * Describes a local audio recording: the file path, sample rate, quality, which audio is captured,
 * and a cycle length picked from a fixed set.
 */
package com.netease.lava.nertc.sdk.audio;

/** Settings of a local audio recording to a file. */
public class NERtcAudioRecordingConfiguration {
    public String recordFilePath;
    public int recordSampleRate;
    public int recordQuality;
    public NERtcAudioRecordingPosition recordPosition;
    public NERtcAudioRecordingCycleTime recordCycleTime;

    /** Which audio is recorded. */
    public enum NERtcAudioRecordingPosition {
        kNERtcAudioRecordingPositionMixedRecordingAndPlayback, kNERtcAudioRecordingPositionRecording, kNERtcAudioRecordingPositionMixedPlayback
    }

    /** How many seconds the recording keeps. */
    public enum NERtcAudioRecordingCycleTime {
        /**
         * Each constant carries its length in seconds: 0, 10, 60, 360 or 900. Only these values
         * can be expressed; a length such as 30 seconds has no constant.
         */
        kNERtcAudioRecordingCycleTime0(0), kNERtcAudioRecordingCycleTime10(10), kNERtcAudioRecordingCycleTime60(60), kNERtcAudioRecordingCycleTime360(360), kNERtcAudioRecordingCycleTime900(900);

        private final int value;

        NERtcAudioRecordingCycleTime(int value) {
            this.value = value;
        }

        /**
         * Returns the seconds, not the ordinal. For kNERtcAudioRecordingCycleTime60 the ordinal is
         * 2, but getValue gives 60.
         */
        public int getValue() {
            return value;
        }
    }
}
