/*
 * Relays audio manager events into native code, passing the stored native handle as the first
 * argument of each native method. Every callback holds the read lock for the whole native call,
 * while setNativeHandle takes the write lock. Replacing the handle therefore waits for callbacks
 * in flight, and a callback never sees a half-updated handle.
 */
package com.netease.yunxin.lite.audio;

import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Audio device event listener.
 */
public class AudioDeviceEventListener implements LavaAudioDeviceManager.AudioManagerEvents {

    private long mNativeHandle = 0;
    private final ReadWriteLock mNativeHandleLock = new ReentrantReadWriteLock();

    private AudioDeviceEventListener(long handle) {
        mNativeHandle = handle;
    }

    @Override
    public void onAudioDeviceChanged(
            int selectedAudioDevice,
            Set<Integer> availableAudioDevices,
            boolean externalMicAvailable) {
        // The set of available devices is not forwarded; only the selected device and the external
        // mic flag reach native code.
        mNativeHandleLock.readLock().lock();
        onAudioDeviceChanged(
                mNativeHandle,
                selectedAudioDevice,
                externalMicAvailable
        );
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onVolumeChange(int volume, int maxVolume) {
        mNativeHandleLock.readLock().lock();
        onVolumeChange(
                mNativeHandle,
                volume,
                maxVolume
        );
        mNativeHandleLock.readLock().unlock();
    }

    @Override
    public void onAudioModeChange(@AudioDeviceUtils.AudioMode int newAudioMode) {
        mNativeHandleLock.readLock().lock();
        onAudioModeChange(
                mNativeHandle,
                newAudioMode
        );
        mNativeHandleLock.readLock().unlock();
    }

    /**
     * Several callbacks may hold the read lock at once, and this call blocks until all of them
     * return before it swaps the handle.
     */
    private void setNativeHandle(long handle) {
        mNativeHandleLock.writeLock().lock();
        mNativeHandle = handle;
        mNativeHandleLock.writeLock().unlock();
    }

    private native void onAudioDeviceChanged(
            long nativeHandle,
            @LavaAudioDeviceManager.AudioDevice int selectedAudioDevice,
            boolean externalMicAvailable);

    private native void onVolumeChange(
            long nativeHandle,
            int volume,
            int maxVolume);

    private native void onAudioModeChange(
            long nativeHandle,
            @AudioDeviceUtils.AudioMode int newAudioMode
    );
}
