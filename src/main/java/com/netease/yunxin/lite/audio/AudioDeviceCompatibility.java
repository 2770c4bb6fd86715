/*
 * Keeps process-wide audio settings (source, stream type and mode) in static fields and tells
 * registered observers when a setter changes one of them. Each private setter compares the new
 * value with the current one. If they differ, it calls notifyCompatibilityChange with the new
 * triple before assigning the field. notifyCompatibilityChange loops over the observer set and
 * then logs the profile through AudioDeviceUtils. Assigning the public fields directly changes the
 * values without any notification.
 */
package com.netease.yunxin.lite.audio;

import java.util.HashSet;
import java.util.Set;

/**
 * Audio settings check and change.
 */
public class AudioDeviceCompatibility {

    private static final String TAG = "AudioDeviceCompatibility";
    /**
     * A HashSet, so adding the same observer twice keeps one entry and the order of callbacks is
     * unspecified.
     */
    private static final Set<AudioDeviceCompatibilityObserver> sCompatibilityObservers = new HashSet<>();

    // VOICE_COMMUNICATION
    @AudioDeviceUtils.AudioSource
    public static int audioSource = 7;
    // STREAM_VOICE_CALL
    public static int streamType;
    // MODE_IN_COMMUNICATION
    @AudioDeviceUtils.AudioMode
    public static int audioMode = 3;

    public static void addObserver(AudioDeviceCompatibilityObserver observer) {
        sCompatibilityObservers.add(observer);
    }

    public static void removeObserver(AudioDeviceCompatibilityObserver observer) {
        sCompatibilityObservers.remove(observer);
    }

    /**
     * Observers are notified while audioSource still holds the old value. For example, going from
     * 7 to 1, observers receive (1, streamType, audioMode), but getAudioSource() called inside the
     * callback still returns 7.
     */
    private static void setAudioSource(@AudioDeviceUtils.AudioSource int newAudioSource) {
        if (newAudioSource != audioSource) {
            notifyCompatibilityChange(newAudioSource, streamType, audioMode);
        }
        audioSource = newAudioSource;
    }

    private static void setStreamType(@AudioDeviceUtils.AudioStreamType int newStreamType) {
        if (newStreamType != streamType) {
            notifyCompatibilityChange(audioSource, newStreamType, audioMode);
        }
        streamType = newStreamType;
    }

    private static void setAudioMode(@AudioDeviceUtils.AudioMode int newAudioMode) {
        if (newAudioMode != audioMode) {
            notifyCompatibilityChange(audioSource, streamType, newAudioMode);
        }
        audioMode = newAudioMode;
    }

    @AudioDeviceUtils.AudioSource
    public static int getAudioSource() {
        return audioSource;
    }

    @AudioDeviceUtils.AudioStreamType
    public static int getStreamType() {
        return streamType;
    }

    @AudioDeviceUtils.AudioMode
    public static int getAudioMode() {
        return audioMode;
    }

    public static void notifyCompatibilityChange(int audioSource, int streamType, int audioMode) {
        for (AudioDeviceCompatibilityObserver observer : sCompatibilityObservers) {
            observer.onChanged(audioSource, streamType, audioMode);
        }
        AudioDeviceUtils.logAudioProfile(TAG, audioMode, streamType, audioSource);
    }

    /**
     * Compatibility observer.
     */
    public interface AudioDeviceCompatibilityObserver {
        void onChanged(int audioSource, int streamType, int audioMode);
    }
}
