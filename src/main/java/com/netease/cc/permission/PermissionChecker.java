/*
 * Checks microphone access by trying it rather than asking the system. canRecordAudio opens a real
 * 44.1 kHz mono 16-bit recording, reads one buffer and always releases the recorder. isMicOccupied
 * asks the audio service whether any recording is active.
 */
package com.netease.cc.permission;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.netease.cc.utils.app.AppContext;

public final class PermissionChecker {
    private static final int RATE = 44100;

    /** Whether the mic records now: a short recording starts and reads sound. */
    public static boolean canRecordAudio() {
        // The smallest buffer the device accepts for this format; one read of this size is enough
        // to see sound.
        int size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            // A recorder that failed to set up, which happens when access is denied, reports a
            // state other than initialized instead of throwing.
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            // Both must hold: the recording must actually have started, and a read must return at
            // least one byte.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING
                    && record.read(new byte[size], 0, size) > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (record != null) {
                record.release();
            }
        }
    }

    /** Whether another recording holds the mic now (known from Android 7). */
    public static boolean isMicOccupied() {
        AudioManager audio = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        // The version check comes first, so the recording list is asked for only on Android 7 and
        // later; earlier it is always false.
        return Build.VERSION.SDK_INT >= 24 && !audio.getActiveRecordingConfigurations().isEmpty();
    }
}
