/*
 * Tracks a Bluetooth headset and the SCO audio link to it as one state machine, and makes
 * LavaAudioDeviceManager update its devices after each change. create() always returns
 * ScoBluetoothManager. start() registers for headset-connection and SCO-state broadcasts and reads
 * the headset, and updateDevice() rereads it except while a link is up or coming. startScoAudio()
 * moves an available headset to SCO_CONNECTING and arms a timeout on the main looper. The
 * SCO-connected broadcast then completes the link, while a disconnect, stopScoAudio() or the
 * timeout brings the state back to a headset reading.
 */
package com.netease.yunxin.lite.audio;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.SystemPermissionUtils;

/**
 * The Bluetooth headset as an audio device: whether one is connected, and the SCO link that
 * carries call audio to it. Each change makes the audio device manager update its devices.
 */
public abstract class AbsBluetoothManager {

    /** The headset's and the SCO link's state. */
    public enum State {
        /**
         * Moves from UNINITIALIZED to HEADSET_AVAILABLE or HEADSET_UNAVAILABLE on start, through
         * SCO_CONNECTING to SCO_CONNECTED, and through SCO_DISCONNECTING back to a headset state;
         * stop returns it to UNINITIALIZED.
         */
        UNINITIALIZED, HEADSET_AVAILABLE, HEADSET_UNAVAILABLE, SCO_CONNECTING, SCO_CONNECTED, SCO_DISCONNECTING
    }

    /**
     * timeoutMs is how long SCO_CONNECTING may wait for the connected broadcast before the link is
     * dropped.
     */
    public static AbsBluetoothManager create(Context context, LavaAudioDeviceManager deviceManager, int timeoutMs) {
        return new ScoBluetoothManager(context, deviceManager, timeoutMs);
    }

    public abstract void start();

    public abstract void stop();

    public abstract void updateDevice();

    public abstract boolean startScoAudio();

    public abstract void stopScoAudio();

    /** Whether call audio goes to the headset over SCO (else the headset is left to A2DP). */
    public abstract boolean blueToothIsSCO();

    public abstract void setAudioBlueToothSCO(boolean sco);

    public abstract State getState();

    /** Over AudioManager's Bluetooth SCO calls and the system's headset and SCO broadcasts. */
    private static class ScoBluetoothManager extends AbsBluetoothManager {
        private static final String TAG = "BluetoothManager";
        private final Context mContext;
        private final LavaAudioDeviceManager mDeviceManager;
        private final int mTimeoutMs;
        private final AudioManager mAudioManager;
        /**
         * The timeout runs on the main thread, the same thread that gets receiver callbacks
         * registered without a handler.
         */
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        /**
         * Kept as one instance so removeCallbacks can find and cancel the posted timeout.
         */
        private final Runnable mTimeout = this::onScoTimeout;
        /**
         * volatile so that getState() called from other threads sees the latest state.
         */
        private volatile State mState = State.UNINITIALIZED;
        /**
         * When false, startScoAudio() refuses and call audio is not routed over SCO.
         */
        private boolean mSco = true;
        private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Registering replays the last SCO state; start() has read the headset itself.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                    // A broadcast without the extra counts as disconnected.
                    int sco = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                    // A connected report only counts while a link is being opened; in any other
                    // state it is ignored.
                    if (sco == AudioManager.SCO_AUDIO_STATE_CONNECTED && mState == State.SCO_CONNECTING) {
                        mHandler.removeCallbacks(mTimeout);
                        mState = State.SCO_CONNECTED;
                        mDeviceManager.updateAudioDeviceState();
                    } else if (sco == AudioManager.SCO_AUDIO_STATE_DISCONNECTED && mState != State.UNINITIALIZED) {
                        mState = State.HEADSET_UNAVAILABLE;
                        updateDevice();
                        mDeviceManager.updateAudioDeviceState();
                    }
                } else {
                    // A headset connection change; while SCO is connecting or connected,
                    // updateDevice() keeps the state, but the device manager is still told.
                    updateDevice();
                    mDeviceManager.updateAudioDeviceState();
                }
            }
        };

        ScoBluetoothManager(Context context, LavaAudioDeviceManager deviceManager, int timeoutMs) {
            mContext = context;
            mDeviceManager = deviceManager;
            mTimeoutMs = timeoutMs;
            mAudioManager = context.getSystemService(AudioManager.class);
        }

        @Override
        public void start() {
            // A second start() does nothing, so the receiver is registered only once.
            if (mState != State.UNINITIALIZED) {
                return;
            }
            IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            mContext.registerReceiver(mReceiver, filter);
            // The state must leave UNINITIALIZED first, or updateDevice() would return without
            // reading.
            mState = State.HEADSET_UNAVAILABLE;
            updateDevice();
        }

        @Override
        public void stop() {
            if (mState == State.UNINITIALIZED) {
                return;
            }
            // The link is closed before unregistering; after that no disconnect broadcast arrives,
            // so the state is reset here directly.
            stopScoAudio();
            mContext.unregisterReceiver(mReceiver);
            mState = State.UNINITIALIZED;
        }

        /** Rereads whether a headset is connected, unless an SCO link is up or coming. */
        @Override
        public void updateDevice() {
            // SCO_DISCONNECTING is not skipped, so a reread then replaces it with a headset state.
            if (mState == State.UNINITIALIZED || mState == State.SCO_CONNECTING || mState == State.SCO_CONNECTED) {
                return;
            }
            // The device manager asks for this while it updates; the broadcasts tell it of changes.
            mState = headsetConnected() ? State.HEADSET_AVAILABLE : State.HEADSET_UNAVAILABLE;
            Logging.i(TAG, "updateDevice: " + mState);
        }

        private boolean headsetConnected() {
            BluetoothManager manager = mContext.getSystemService(BluetoothManager.class);
            // Without a BluetoothManager, an adapter or the SCO connect permission, no headset is
            // reported, leaving HEADSET_UNAVAILABLE.
            if (manager == null || manager.getAdapter() == null || !SystemPermissionUtils.checkBluetoothScoConnectPermission(mContext)) {
                return false;
            }
            return manager.getAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        }

        /** Opens the SCO link to an available headset; it fails after the timeout if none comes. */
        @Override
        public boolean startScoAudio() {
            // Returns false unless a headset is available and SCO routing is enabled; a link
            // already opening or up also returns false.
            if (mState != State.HEADSET_AVAILABLE || !mSco) {
                return false;
            }
            mState = State.SCO_CONNECTING;
            mAudioManager.startBluetoothSco();
            mAudioManager.setBluetoothScoOn(true);
            // Cancelled by the connected broadcast or by stopScoAudio(); otherwise onScoTimeout
            // runs after mTimeoutMs.
            mHandler.postDelayed(mTimeout, mTimeoutMs);
            return true;
        }

        @Override
        public void stopScoAudio() {
            // Does nothing outside the two SCO states, so stop() can call it at any time.
            if (mState != State.SCO_CONNECTING && mState != State.SCO_CONNECTED) {
                return;
            }
            mHandler.removeCallbacks(mTimeout);
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            // Stays here until the disconnect broadcast or a later updateDevice() sets a headset
            // state.
            mState = State.SCO_DISCONNECTING;
        }

        private void onScoTimeout() {
            // The timeout can still fire after the link connected or was stopped, so only a
            // still-pending connection is dropped.
            if (mState == State.SCO_CONNECTING) {
                Logging.w(TAG, "SCO connection timed out");
                stopScoAudio();
                // stopScoAudio() left SCO_DISCONNECTING, which updateDevice() does reread, so the
                // headset state is known at once rather than after the broadcast.
                updateDevice();
                mDeviceManager.updateAudioDeviceState();
            }
        }

        @Override
        public boolean blueToothIsSCO() {
            return mSco;
        }

        @Override
        public void setAudioBlueToothSCO(boolean sco) {
            mSco = sco;
        }

        @Override
        public State getState() {
            return mState;
        }
    }
}
