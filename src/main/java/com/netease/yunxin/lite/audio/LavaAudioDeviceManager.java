/*
 * Manages Android audio routing and call audio state for one session. start saves the system mode,
 * speaker and mute state, then on the UI thread registers focus, device, playback and recording
 * callbacks, starts the bluetooth manager, a wired headset receiver and optional proximity
 * tracking, and picks an output. Plug broadcasts, user or default selection changes and bluetooth
 * reconnects all go through updateAudioDeviceState, which decides the device and reports it
 * through AudioManagerEvents. A private HandlerThread receives system callbacks and mode changes,
 * and a Timer polls stream volumes. start must come before stop; stop cancels a start that has not
 * run yet and restores the saved state.
 */
package com.netease.yunxin.lite.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecordingConfiguration;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.netease.lava.webrtc.ContextUtils;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.ArrayUtils;
import com.netease.yunxin.lite.util.CancelableTask;
import com.netease.yunxin.lite.util.Compatibility;
import com.netease.yunxin.lite.util.LooperUtils;
import com.netease.yunxin.lite.util.SystemPermissionUtils;
import com.netease.yunxin.lite.util.ThreadUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Instances come only from the static create methods, and construction must happen on the UI
 * thread because the constructor checks it.
 */
public final class LavaAudioDeviceManager {

  /**
   * Used as a holder of int constants; fields of an annotation type are implicitly public static
   * final. NONE means no device has been chosen, and the other four values are the outputs this
   * class can route to.
   */
  public @interface AudioDevice {
    int NONE = 0;
    int WIRED_HEADSET = 1;
    int EARPIECE = 2;
    int SPEAKER_PHONE = 3;
    int BLUETOOTH = 4;
  }

  /**
   * onAudioDeviceChanged is called from updateAudioDeviceState with the live mAudioDevices set
   * rather than a copy. onAudioModeChange and onVolumeChange come from the VolumeLogger, off the
   * UI thread.
   */
  public interface AudioManagerEvents {
    void onAudioDeviceChanged(
        int selectedAudioDevice,
        Set<Integer> availableAudioDevices,
        boolean hasExternalMic);

    void onAudioModeChange(int mode);

    void onVolumeChange(int volume, int max);
  }

  /**
   * start and stop read this field on the caller's thread while the UI thread writes it, which is
   * why the field is volatile.
   */
  private enum AudioManagerState {
    UNINITIALIZED,
    RUNNING
  }

  private static final String TAG = "AudioDeviceManager";
  /**
   * Used as both the first delay and the period, so the first volume poll happens 5 seconds after
   * start and then every 5 seconds.
   */
  private static final int VOLUME_LOGGER_INTERVAL_MS = 5000;

  private final VolumeLogger mVolumeLogger;
  private final Context mContext;
  private final AudioManager mAudioManager;
  private final AbsBluetoothManager mBluetoothManager;
  /**
   * Assigned in startInner and cleared in stopInner, so updates outside a running session notify
   * nobody.
   */
  private AudioManagerEvents mAudioManagerEvents;
  private volatile AudioManagerState mAudioManagerState;
  // -2 marks that no audio mode has been saved yet.
  private int mSavedAudioMode = -2;
  private boolean mSavedIsSpeakerPhoneOn = false;
  private boolean mSavedIsMicrophoneMute = false;
  /**
   * Seeded from isWiredHeadsetOn at start, then kept current by the plug receiver and by the
   * fallback in getSelectedAudioDevice.
   */
  private boolean mHasWiredHeadset = false;

  /**
   * Survives stop and start. startInner only fills it while it is NONE, so the first start's
   * default stays until setDefaultAudioDevice changes it.
   */
  private int mDefaultAudioDevice = AudioDevice.NONE;

  // Contains the currently selected audio device.
  // This device is changed automatically using a certain scheme where e.g.
  // a wired headset "wins" over speaker phone. It is also possible for a
  // user to explicitly select a device (and override any predefined scheme).
  // See |mUserSelectedAudioDevice| for details.
  private volatile int mSelectedAudioDevice = AudioDevice.NONE;

  // Contains the audio device explicitly selected by the user.
  private int mUserSelectedAudioDevice = AudioDevice.NONE;

  // Contains a list of available audio devices. A Set collection is used to
  // avoid duplicate elements.
  private Set<Integer> mAudioDevices = new HashSet<>();

  /**
   * Created lazily on the first start that asks for monitoring, then reused by later sessions.
   */
  private CallProximityManager mCallProximityManager;
  private boolean mProximityActivated = true;
  /**
   * Read only by the pre-Marshmallow branch of hasExternalMic; the newer branch asks AudioManager
   * for input devices instead.
   */
  private boolean wiredHeadsetHasMic = false;

  private AudioDeviceCallback mAudioDeviceCallback;

  private AudioManager.AudioPlaybackCallback mAudioPlaybackCallback;
  private AudioManager.AudioRecordingCallback mAudioRecordingCallback;
  /**
   * Last logged callback text for playback, with the next field holding the same for recording. A
   * callback whose text matches is not logged again.
   */
  private String playbackCallbackConfigPrintLog;
  private String recordCallbackConfigPrintLog;
  private AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

  private Handler mHandler;
  /**
   * True only while reconnectBlueTooth's synchronous call to updateAudioDeviceState runs, and
   * reset on each start.
   */
  private boolean bluetoothTryReconnect;

  /**
   * Kept so stop, which may run on any thread, can cancel a start that is still queued on the UI
   * thread.
   */
  private volatile CancelableTask startTask;
  private volatile CancelableTask setModeTask;

  public static LavaAudioDeviceManager create(Context context) {
    return new LavaAudioDeviceManager(context);
  }

  public static LavaAudioDeviceManager create() {
    return new LavaAudioDeviceManager(ContextUtils.getApplicationContext());
  }

  /**
   * Only builds collaborators and the headset receiver. Nothing is registered with the system
   * until startInner runs.
   */
  private LavaAudioDeviceManager(Context context) {
    ThreadUtils.checkIsOnUiThread();
    mContext = context;
    mAudioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));
    // The bluetooth manager gets this instance as a back reference and is created once for the
    // object's lifetime.
    mBluetoothManager = AbsBluetoothManager.create(context, this, 12000);
    mWiredHeadsetReceiver = new WiredHeadsetReceiver();
    mAudioManagerState = AudioManagerState.UNINITIALIZED;
    mVolumeLogger = new VolumeLogger(mAudioManager);
  }

  public void start(
      int defaultAudioDevice,
      boolean addMonitorListener,
      AudioManagerEvents audioManagerEvents,
      int focusMode,
      boolean isHFP) {
    Logging.i(
        TAG,
        "start , defaultAudioDevice: "
            + defaultAudioDevice
            + " , focusMode: "
            + focusMode
            + " , isHFP: "
            + isHFP);
    // This check runs on the caller's thread. startInner checks again, because two calls can both
    // pass here before either queued task runs.
    if (mAudioManagerState == AudioManagerState.RUNNING) {
      Logging.e(TAG, "AudioManager is already active");
      return;
    }
    // State is captured on the caller's thread before anything changes it. That way stop can
    // restore it even if it cancels the task before it runs.
    saveAudioStatus();
    CancelableTask cancelableTask =
        new CancelableTask("LavaAudioDeviceManager#start") {
          @Override
          public void action() {
            startInner(
                defaultAudioDevice,
                addMonitorListener,
                audioManagerEvents,
                focusMode,
                isHFP,
                this);
          }
        };
    // Only the most recent start task is tracked, and stop cancels whatever is stored here.
    startTask = cancelableTask;
    ThreadUtils.runOnUiThread(cancelableTask);
  }

  // Called on the UI thread.
  private void startInner(
      int defaultAudioDevice,
      boolean addMonitorListener,
      AudioManagerEvents audioManagerEvents,
      int focusMode,
      boolean isHFP,
      CancelableTask task) {
    Logging.i(TAG, "AudioManager start inner , taskId: " + task.getTaskId());

    // A stop issued after start but before this task ran has cancelled it. Returning here leaves
    // the state UNINITIALIZED, and stop has already restored the saved status.
    if (task.isCanceled()) {
      Logging.w(TAG, "AudioManager start inner , but task canceled , taskId: " + task.getTaskId());
      return;
    }

    ThreadUtils.checkIsOnUiThread();
    if (mAudioManagerState == AudioManagerState.RUNNING) {
      Logging.e(TAG, "AudioManager is already active");
      return;
    }

    // Logs what is already playing on Oreo and newer. Any exception aborts the whole start: the
    // state stays UNINITIALIZED and nothing is registered.
    if (Compatibility.runningOnOreoOrHigher()) {
      try {
        List<AudioPlaybackConfiguration> audioPlaybackConfigurations =
            mAudioManager.getActivePlaybackConfigurations();
        for (AudioPlaybackConfiguration audioPlaybackConfiguration : audioPlaybackConfigurations) {
          Logging.i(
              TAG,
              "Active Playback: "
                  + AudioDeviceUtils.audioPlaybackConfigurationToString(audioPlaybackConfiguration));
        }
      } catch (Exception e) {
        Logging.e(TAG, "getActivePlaybackConfigurations exception:" + Log.getStackTraceString(e));
        return;
      }
    }

    // Same logging for active recordings on Nougat and newer. An exception here also aborts the
    // start before any state changes.
    if (Compatibility.runningOnNougatOrHigher()) {
      try {
        List<AudioRecordingConfiguration> activeRecordingConfigurations =
            mAudioManager.getActiveRecordingConfigurations();
        for (AudioRecordingConfiguration audioRecordingConfiguration :
            activeRecordingConfigurations) {
          Logging.i(
              TAG,
              "Active Recording: "
                  + AudioDeviceUtils.audioRecordingConfigurationToString(
                      audioRecordingConfiguration));
        }
      } catch (Exception e) {
        Logging.e(
            TAG, "getActiveRecordingConfigurations exception:" + Log.getStackTraceString(e));
        return;
      }
    }

    // Clearing the de-duplication strings makes the first playback and recording callbacks of this
    // session always log.
    playbackCallbackConfigPrintLog = null;
    recordCallbackConfigPrintLog = null;
    bluetoothTryReconnect = false;

    // Store audioManagerEvents from caller.
    mAudioManagerEvents = audioManagerEvents;
    // RUNNING must be set before updateAudioDeviceState below, which returns early in any other
    // state.
    mAudioManagerState = AudioManagerState.RUNNING;

    // Quits a handler thread left over from an earlier session before the callbacks below are
    // bound to a new one.
    if (mHandler != null) {
      LooperUtils.quitSafely(mHandler);
      mHandler = null;
    }
    // This handler must exist before the register calls, because the device, playback and
    // recording callbacks are delivered on it.
    HandlerThread thread = new HandlerThread(TAG);
    thread.start();
    mHandler = new Handler(thread.getLooper());

    // Takes the plug state directly from AudioManager. ACTION_HEADSET_PLUG is a sticky broadcast,
    // so the receiver registered below can deliver it again and run another update.
    mHasWiredHeadset = hasWiredHeadset();

    // A focusMode of 0 skips the focus request entirely.
    registerAudioFocusRequest(true, AudioDeviceCompatibility.getStreamType(), focusMode);

    registerAudioDeviceCallback(true);

    registerAudioPlaybackCallback(true);
    registerAudioRecordingCallback(true);
    mVolumeLogger.start(audioManagerEvents);

    // The microphone is forced unmuted for the session; the pre-start value saved by start is
    // restored on stop.
    setMicrophoneMute(false);

    // The user's choice is reset on every start, while the default device is kept from earlier
    // sessions.
    mUserSelectedAudioDevice = AudioDevice.NONE;
    mSelectedAudioDevice = AudioDevice.NONE;
    if (mDefaultAudioDevice == AudioDevice.NONE) mDefaultAudioDevice = defaultAudioDevice;

    // An empty set makes the first update see a change, because the computed set always holds
    // SPEAKER_PHONE or WIRED_HEADSET. That first update therefore always selects a device and
    // notifies the listener.
    mAudioDevices.clear();

    // Applied while mSelectedAudioDevice is NONE, so it only records the SCO preference and never
    // triggers a reconnect here.
    setAudioBlueToothSCO(isHFP);
    try {
      // A bluetooth start failure is only logged, and routing continues with the wired, speaker
      // and earpiece devices.
      mBluetoothManager.start();
    } catch (Exception e) {
      Logging.e(TAG, "start bluetooth manager error, reason: " + Log.getStackTraceString(e));
    }
    updateAudioDeviceState();

    mContext.registerReceiver(
        mWiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

    // Proximity tracking starts only when the caller asks for monitoring. Its callbacks read
    // mProximityActivated and switch devices through onProximitySensorChangedState.
    if (addMonitorListener) {
      if (mCallProximityManager == null) {
        mCallProximityManager =
            new CallProximityManager(
                mContext,
                new CallProximityManager.ProximityDirector() {
                  @Override
                  public boolean shouldActivateProximity() {
                    return proximityActivated();
                  }

                  @Override
                  public void onProximityTrackingChanged(boolean active) {
                    onProximitySensorChangedState(active);
                  }
                });
      }
      mCallProximityManager.startTracking();
    }

    Logging.i(TAG, "AudioManager started");

    // Profile and state logging runs on the handler thread so the UI thread does not wait on it.
    mHandler.post(
        () -> {
          AudioDeviceUtils.logAudioProfile(
              TAG,
              AudioDeviceCompatibility.getAudioMode(),
              AudioDeviceCompatibility.getStreamType(),
              AudioDeviceCompatibility.getAudioSource());
          AudioDeviceUtils.logAudioState(TAG);
        });

    // If stop cancelled the task while this method ran, stop may have seen a non-running state and
    // returned without queueing stopInner. This method then tears the session down itself,
    // restoring on the UI thread.
    if (task.isCanceled()) {
      Logging.w(
          TAG,
          "AudioManager started , but task canceled ,so call stop taskId:" + task.getTaskId());
      stopInner(false);
    }
  }

  /**
   * Accepts only 0 to 3, the AudioManager modes from MODE_NORMAL to MODE_IN_COMMUNICATION. Any
   * other value is logged and ignored.
   */
  public void setMode(int mode) {
    if (mode < 0 || mode > 3) {
      Logging.w(TAG, "setAudioMode invalid" + mode);
      return;
    }
    // Cancelling the previous task means that, of several quick calls, only the last one changes
    // the mode.
    if (setModeTask != null) {
      setModeTask.cancel();
    }
    setModeTask =
        new CancelableTask("LavaAudioDeviceManager#setModeAsync") {
          @Override
          public void action() {
            // The mode is applied only while a session is running. A call made before start or
            // after stop is dropped when the task runs.
            if (mAudioManagerState != AudioManagerState.RUNNING) {
              Logging.w(
                  TAG,
                  "dynamic set audio mode in incorrect state: "
                      + mAudioManagerState
                      + " , mode: "
                      + AudioDeviceUtils.audioModeToString(mode));
              return;
            }
            if (isCanceled()) {
              Logging.w(
                  TAG,
                  "dynamic set audio mode but cancel , mode: "
                      + AudioDeviceUtils.audioModeToString(mode));
              return;
            }
            mAudioManager.setMode(mode);
            Logging.w(
                TAG, "dynamic set audio mode: " + AudioDeviceUtils.audioModeToString(mode) + "  done");
          }
        };
    // Runs on the handler thread while one exists; otherwise it runs on the calling thread
    // immediately.
    if (mHandler != null) {
      mHandler.post(setModeTask);
    } else {
      setModeTask.run();
    }
  }

  public void setAudioBlueToothSCO(boolean sco) {
    if (mBluetoothManager == null) {
      Logging.w(TAG, "setAudioBlueToothSCO but NPL: " + sco);
      return;
    }
    // Without the connect permission an SCO request is downgraded to false rather than failing.
    if (sco && !SystemPermissionUtils.checkBluetoothScoConnectPermission(mContext)) {
      Logging.e(TAG, "setAudioBlueToothSCO no permission");
      sco = false;
    }
    boolean restartBluetoothSco = false;
    // A restart is needed only when bluetooth is the routed device and the requested SCO setting
    // differs from the current one. For example, bluetooth routed in A2DP and sco true gives a
    // restart.
    if (mSelectedAudioDevice == AudioDevice.BLUETOOTH) {
      // 状态有变化需要重启
      restartBluetoothSco = sco != mBluetoothManager.blueToothIsSCO();
    }
    mBluetoothManager.setAudioBlueToothSCO(sco);

    if (restartBluetoothSco) {
      // reconnectBlueTooth checks for the UI thread, so a call that needs a restart must be made
      // on the UI thread.
      reconnectBlueTooth();
    }
    Logging.i(TAG, "setAudioBlueToothSCO: " + sco + " , re start: " + restartBluetoothSco);
  }

  /**
   * Reports A2DP as the opposite of SCO, and false when there is no bluetooth manager.
   */
  public boolean isBlueToothInA2DP() {
    if (mBluetoothManager != null) {
      return !mBluetoothManager.blueToothIsSCO();
    }
    return false;
  }

  /**
   * The first flag chooses between request and abandon; the stream type and focus mode matter only
   * when requesting.
   */
  private void registerAudioFocusRequest(boolean sc, int streamType, int focusMode) {
    if (sc) {
      if (focusMode == 0) {
        return;
      }

      // Focus is requested only while no listener is held. The listener is kept even when the
      // request is refused, so no new request is made until focus is abandoned.
      if (mAudioFocusChangeListener == null) {
        mAudioFocusChangeListener =
            focusChange -> {
              Logging.i(TAG, "onAudioFocusChange: " + AudioDeviceUtils.audioFocusChangeToString(focusChange));
            };

        int result = mAudioManager.requestAudioFocus(mAudioFocusChangeListener, streamType, focusMode);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
          Logging.i(
              TAG,
              "Audio focus request granted for " + AudioDeviceUtils.streamTypeToString(streamType));
        } else {
          Logging.e(TAG, "Audio focus request failed");
        }
      }
    } else {
      if (mAudioFocusChangeListener != null) {
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        mAudioFocusChangeListener = null;
        Logging.i(TAG, "Abandoned audio focus ");
      }
    }
  }

  /**
   * Only on Nougat and newer. The callback is bound to mHandler, so it must be registered after
   * the handler thread exists.
   */
  private void registerAudioRecordingCallback(boolean registered) {
    if (Compatibility.runningOnNougatOrHigher()) {
      if (registered) {
        if (mAudioRecordingCallback == null) {
          mAudioRecordingCallback =
              new AudioManager.AudioRecordingCallback() {
                @Override
                public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                  String logStr = " Recording Config Changed: ";
                  for (AudioRecordingConfiguration config : configs) {
                    logStr +=
                        "\n"
                            + AudioDeviceUtils.audioRecordingConfigurationToString(config);
                  }

                  // The whole concatenated text is compared, so an unchanged list of
                  // configurations is not logged twice in a row.
                  if (logStr.equals(recordCallbackConfigPrintLog)) {
                    return;
                  }

                  recordCallbackConfigPrintLog = logStr;
                  Logging.i(TAG, logStr);
                }
              };
          mAudioManager.registerAudioRecordingCallback(mAudioRecordingCallback, mHandler);
        }
      } else {
        if (mAudioRecordingCallback != null) {
          mAudioManager.unregisterAudioRecordingCallback(mAudioRecordingCallback);
          mAudioRecordingCallback = null;
        }
      }
    }
  }

  /**
   * Same pattern as the recording callback, for playback changes on Oreo and newer.
   */
  private void registerAudioPlaybackCallback(boolean registered) {
    if (Compatibility.runningOnOreoOrHigher()) {
      if (registered) {
        if (mAudioPlaybackCallback == null) {
          mAudioPlaybackCallback =
              new AudioManager.AudioPlaybackCallback() {
                @Override
                public void onPlaybackConfigChanged(List<AudioPlaybackConfiguration> configs) {
                  String logStr = " Playback Config Changed: ";
                  for (AudioPlaybackConfiguration config : configs) {
                    logStr +=
                        "\n"
                            + AudioDeviceUtils.audioPlaybackConfigurationToString(config);
                  }

                  if (logStr.equals(playbackCallbackConfigPrintLog)) {
                    return;
                  }

                  playbackCallbackConfigPrintLog = logStr;
                  Logging.i(TAG, logStr);
                }
              };
          mAudioManager.registerAudioPlaybackCallback(mAudioPlaybackCallback, mHandler);
        }
      } else {
        if (mAudioPlaybackCallback != null) {
          mAudioManager.unregisterAudioPlaybackCallback(mAudioPlaybackCallback);
          mAudioPlaybackCallback = null;
        }
      }
    }
  }

  /**
   * On Marshmallow and newer, added and removed devices are only logged. Routing reacts to plug
   * broadcasts and the bluetooth manager instead.
   */
  private void registerAudioDeviceCallback(boolean register) {
    if (Compatibility.runningOnMarshmallowOrHigher()) {
      if (register) {
        if (mAudioDeviceCallback == null) {
          mAudioDeviceCallback =
              new AudioDeviceCallback() {
                @Override
                public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                  Logging.i(TAG, "Audio Devices Added: ");
                  if ((addedDevices == null) || (addedDevices.length == 0)) {
                    Logging.i(TAG, "    Devices info is null!!");
                    return;
                  }
                  for (final AudioDeviceInfo addedDevice : addedDevices) {
                    String logStr = AudioDeviceUtils.audioDeviceInfoToString(addedDevice);
                    Logging.i(TAG, "  " + logStr);
                  }
                }

                @Override
                public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                  Logging.i(TAG, "Audio Devices Removed: ");
                  if ((removedDevices == null) || (removedDevices.length == 0)) {
                    Logging.i(TAG, "    Devices info is null!!");
                    return;
                  }
                  for (final AudioDeviceInfo removedDevice : removedDevices) {
                    String logStr = AudioDeviceUtils.audioDeviceInfoToString(removedDevice);
                    Logging.i(TAG, "    " + logStr);
                  }
                }
              };
          mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, mHandler);
        }

      } else {
        if (mAudioDeviceCallback != null) {
          mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
          mAudioDeviceCallback = null;
        }
      }
    }
  }

  /**
   * When subExe is true, the restore in stopInner is queued on the handler thread instead of
   * running on the UI thread.
   */
  public void stop(boolean subExe) {
    Logging.i(TAG, "stop");

    boolean restore = false;
    CancelableTask task = this.startTask;
    // A start that is still pending is cancelled, and restore records that a start had been
    // requested. If the session never reached RUNNING, the status saved by start is restored right
    // here on the caller's thread.
    if (task != null && !task.isCanceled()) {
      task.cancel();
      Logging.i(TAG, "cancel start taskId :" + task.getTaskId());
      restore = true;
    }

    // A queued mode change is cancelled so it cannot apply a mode after the session ends.
    if (setModeTask != null) {
      setModeTask.cancel();
    }

    if (mAudioManagerState != AudioManagerState.RUNNING) {
      if (restore) {
        restoreAudioStatus();
      }
      Logging.w(
          TAG,
          "Trying to stop AudioManager in incorrect state: " + mAudioManagerState + " , restore: " + restore);
      return;
    }
    // Teardown runs on the UI thread, like startInner, so the two never interleave on that thread.
    ThreadUtils.runOnUiThread(
        new CancelableTask("LavaAudioDeviceManager#stop") {
          @Override
          public void action() {
            stopInner(subExe);
          }
        });
  }

  // Called on the UI thread.
  private void stopInner(boolean subExe) {
    Logging.i(TAG, "stopInner");
    ThreadUtils.checkIsOnUiThread();
    // Protects against a second queued stop or a stop already done by startInner.
    if (mAudioManagerState != AudioManagerState.RUNNING) {
      Logging.w(TAG, "Trying to stop AudioManager in incorrect state: " + mAudioManagerState);
      return;
    }
    // Set first, so a headset broadcast or reconnect arriving during teardown makes
    // updateAudioDeviceState return early.
    mAudioManagerState = AudioManagerState.UNINITIALIZED;

    mVolumeLogger.stop();
    Logging.i(TAG, "stop volume logger done");
    try {
      // Unregistering can throw if the receiver was never registered; that exception is only
      // logged.
      mContext.unregisterReceiver(mWiredHeadsetReceiver);
    } catch (Exception e) {
      Logging.w(TAG, e.getMessage());
    }

    Logging.i(TAG, "stop unregister receiver done");

    try {
      mBluetoothManager.stop();
    } catch (Exception e) {
      Logging.i(TAG, "stop bluetooth error, reason: " + Log.getStackTraceString(e));
    }

    // Releases focus and every system callback registered in startInner. The zero arguments are
    // ignored when abandoning.
    registerAudioFocusRequest(false, 0, 0);
    registerAudioDeviceCallback(false);
    registerAudioPlaybackCallback(false);
    registerAudioRecordingCallback(false);

    if (mCallProximityManager != null) {
      mCallProximityManager.stopTracking();
    }

    // With subExe, the restore is posted before the handler is quit, so it is queued ahead of the
    // quit request. If posting fails, this is only logged and nothing is restored.
    if (subExe && mHandler != null) {
      if (!mHandler.post(this::restoreAudioStatus)) {
        Logging.i(TAG, "restoreAudioStatus exec failed.");
      }
    } else {
      restoreAudioStatus();
    }

    if (mHandler != null) {
      LooperUtils.quitSafely(mHandler);
      mHandler = null;
    }

    mAudioManagerEvents = null;
    // The selection is cleared after restore has been called or queued; restoreAudioStatus reads
    // it.
    mSelectedAudioDevice = AudioDevice.NONE;

    Logging.i(TAG, "AudioManager stopped inner");
  }

  /**
   * Only the speakerphone flag is switched here. Wired, earpiece and bluetooth all turn it off,
   * and SCO itself is driven by the bluetooth manager. An invalid value such as NONE is logged but
   * still stored as the selection.
   */
  private void setAudioDeviceInternal(int device) {
    Logging.i(
        TAG, "setAudioDeviceInternal(device=" + AudioDeviceUtils.audioDeviceToString(device) + ")");

    switch (device) {
      case AudioDevice.WIRED_HEADSET:
      case AudioDevice.EARPIECE:
        setSpeakerphoneOn(false);
        break;
      case AudioDevice.SPEAKER_PHONE:
        setSpeakerphoneOn(true);
        break;
      case AudioDevice.BLUETOOTH:
        setSpeakerphoneOn(false);
        break;
      default:
        Logging.e(TAG, "Invalid audio device selection");
        break;
    }
    mSelectedAudioDevice = device;
  }

  /** Changes default audio device. */
  public void setDefaultAudioDevice(int defaultDevice) {
    ThreadUtils.checkIsOnUiThread();
    switch (defaultDevice) {
      case AudioDevice.SPEAKER_PHONE:
        mDefaultAudioDevice = defaultDevice;
        break;
      case AudioDevice.EARPIECE:
        if (hasEarpiece()) {
          mDefaultAudioDevice = defaultDevice;
        } else {
          mDefaultAudioDevice = AudioDevice.SPEAKER_PHONE;
        }
        break;
      default:
        Logging.e(TAG, "Invalid default audio device selection");
        break;
    }
    Logging.i(
        TAG,
        "setDefaultAudioDevice(device=" + AudioDeviceUtils.audioDeviceToString(mDefaultAudioDevice) + ")");
    updateAudioDeviceState();
  }

  /** Changes selection of the currently active audio device. */
  public void selectAudioDevice(int device) {
    ThreadUtils.checkIsOnUiThread();
    Logging.i(TAG, "select audio device:" + AudioDeviceUtils.audioDeviceToString(device));
    if (!mAudioDevices.contains(device)) {
      Logging.e(
          TAG,
          "Can not select "
              + AudioDeviceUtils.audioDeviceToString(device)
              + " from available "
              + AudioDeviceUtils.audioDeviceToString(ArrayUtils.toPrimitive(mAudioDevices.toArray(new Integer[0]))));
      return;
    }
    mUserSelectedAudioDevice = device;
    updateAudioDeviceState();
  }

  /**
   * The flag is raised only for this one synchronous update. It makes that update try
   * startScoAudio and notify the listener even when nothing changed.
   */
  public void reconnectBlueTooth() {
    ThreadUtils.checkIsOnUiThread();
    bluetoothTryReconnect = true;
    updateAudioDeviceState();
    bluetoothTryReconnect = false;
  }

  /** Returns current set of available/selectable audio devices. */
  public Set<Integer> getAudioDevices() {
    ThreadUtils.checkIsOnUiThread();
    return Collections.unmodifiableSet(new HashSet<>(mAudioDevices));
  }

  /** Returns the currently selected audio device. */
  public int getSelectedAudioDevice() {
    ThreadUtils.checkIsOnUiThread();
    if (mSelectedAudioDevice != AudioDevice.NONE) {
      return mSelectedAudioDevice;
    }
    // 迫不得已
    boolean hasWiredHeadset = false;
    boolean hasBlueTooth = false;
    if (Compatibility.runningOnMarshmallowOrHigher()) {
      AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
      for (AudioDeviceInfo device : devices) {
        int deviceType = device.getType();
        if (deviceType == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
          hasWiredHeadset = true;
        } else if ((deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)
            || (deviceType == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)) {
          hasBlueTooth = true;
        }
      }
    }
    // The query result also overwrites mHasWiredHeadset as a side effect.
    mHasWiredHeadset = hasWiredHeadset;
    if (hasWiredHeadset) {
      return AudioDevice.WIRED_HEADSET;
    } else if (hasBlueTooth) {
      return AudioDevice.BLUETOOTH;
    } else {
      if (mDefaultAudioDevice != AudioDevice.NONE) {
        return mDefaultAudioDevice;
      } else {
        return AudioDevice.SPEAKER_PHONE;
      }
    }
  }

  /**
   * Read by the proximity director through proximityActivated each time tracking decides whether
   * to use the sensor.
   */
  public void activateProximity(boolean activated) {
    Logging.i(TAG, "activate proximity :" + activated);
    mProximityActivated = activated;
  }

  private boolean proximityActivated() {
    return mProximityActivated;
  }

  private boolean hasWiredHeadset() {
    return mAudioManager.isWiredHeadsetOn();
  }

  /**
   * The telephony system feature is used to decide whether an earpiece exists.
   */
  private boolean hasEarpiece() {
    return mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
  }

  /**
   * Acts only when exactly EARPIECE and SPEAKER_PHONE are available, so with no wired headset and
   * no bluetooth. Near switches to the earpiece; far returns to the user's choice, or the default
   * if there is none. The listener is not notified and mUserSelectedAudioDevice is left unchanged.
   */
  private void onProximitySensorChangedState(boolean active) {
    if (mAudioDevices.size() == 2
        && mAudioDevices.contains(AudioDevice.EARPIECE)
        && mAudioDevices.contains(AudioDevice.SPEAKER_PHONE)) {
      Logging.i(TAG, "onProximitySensorChangedState -> " + "near: " + active);
      if (active) {
        // near: switch to the earpiece
        if (mSelectedAudioDevice != AudioDevice.EARPIECE) {
          setAudioDeviceInternal(AudioDevice.EARPIECE);
        }
      } else {
        int selectedAudioDevice = mUserSelectedAudioDevice;
        if (selectedAudioDevice == AudioDevice.NONE) {
            selectedAudioDevice = mDefaultAudioDevice;
        }
        if (selectedAudioDevice != mSelectedAudioDevice) {
            setAudioDeviceInternal(selectedAudioDevice);
        }
      }
    } else {
      Logging.i(TAG, "onProximitySensorChangedState -> ignore");
    }
  }

  /**
   * Captures the values that stopInner or stop later hand back to the system.
   */
  private void saveAudioStatus() {
    mSavedAudioMode = mAudioManager.getMode();
    mSavedIsSpeakerPhoneOn = mAudioManager.isSpeakerphoneOn();
    mSavedIsMicrophoneMute = mAudioManager.isMicrophoneMute();
    Logging.i(
        TAG,
        "save system audio state[audio mode:"
            + AudioDeviceUtils.audioModeToString(mSavedAudioMode)
            + ", microphone mute:"
            + mSavedIsMicrophoneMute
            + ", speakerphone on:"
            + mSavedIsSpeakerPhoneOn
            + "]");
  }

  /**
   * The microphone and mode are restored from the saved values, unless the mode is still the -2
   * marker. The speaker is turned back on only when the earpiece was the selected device.
   */
  private void restoreAudioStatus() {
    setMicrophoneMute(mSavedIsMicrophoneMute);
    Logging.i(TAG, "restore setMicrophoneMute done");
    if (mSelectedAudioDevice == AudioDevice.EARPIECE) {
      setSpeakerphoneOn(true);
      Logging.i(TAG, "restore setSpeakerphoneOn done");
    }
    if (mSavedAudioMode != -2) {
      mAudioManager.setMode(mSavedAudioMode);
    }
    Logging.i(
        TAG,
        "restore system audio state[audio mode:"
            + AudioDeviceUtils.audioModeToString(mSavedAudioMode)
            + ", microphone mute:"
            + mSavedIsMicrophoneMute
            + "]");
  }

  // Sets the speaker phone mode.
  private void setSpeakerphoneOn(boolean on) {
    mAudioManager.setSpeakerphoneOn(on);
    Logging.i(
        TAG, "setSpeakerphoneOn " + on + " ,result -> " + mAudioManager.isSpeakerphoneOn());
  }

  /**
   * Skips the system call when the microphone is already in the requested state.
   */
  private void setMicrophoneMute(boolean on) {
    boolean wasMuted = mAudioManager.isMicrophoneMute();
    if (wasMuted == on) {
      return;
    }
    mAudioManager.setMicrophoneMute(on);
  }

  @SuppressWarnings("unused")
  private boolean isSpeakerPhoneOn() {
    int state = mSelectedAudioDevice;
    Logging.w(TAG, "isSpeakerPhoneOn , state :" + (state == AudioDevice.SPEAKER_PHONE));
    return state == AudioDevice.SPEAKER_PHONE;
  }

  // Must be called on each operation causing state change
  void updateAudioDeviceState() {
    // must state test
    if (mAudioManagerState != AudioManagerState.RUNNING) {
      Logging.w(TAG, "updateAudioDeviceState , but state is :" + mAudioManagerState);
      return;
    }

    ThreadUtils.checkIsOnUiThread();

    // state
    boolean currentHasWired = mHasWiredHeadset;
    boolean currentBTReconnect = bluetoothTryReconnect;
    String state = "";
    // The bluetooth state is captured here only for the log. Later checks read getState again
    // because updateDevice and the SCO calls can change it.
    state += mBluetoothManager.getState();
    // pre
    Set<Integer> preDevices = mAudioDevices;
    int preWorked = mSelectedAudioDevice;

    Logging.i(
        TAG,
        "updateAudioDeviceState current device status: wired headset="
            + currentHasWired
            + ", reconnect="
            + currentBTReconnect
            + ", bluetooth state="
            + state
            + ", available="
            + AudioDeviceUtils.audioDeviceToString(ArrayUtils.toPrimitive(preDevices.toArray(new Integer[0])))
            + ", pre worked="
            + AudioDeviceUtils.audioDeviceToString(preWorked)
            + ", user selected="
            + AudioDeviceUtils.audioDeviceToString(mUserSelectedAudioDevice));

    // tip
    if (bluetoothTryReconnect && mBluetoothManager.getState() == AbsBluetoothManager.State.UNINITIALIZED) {
      // A reconnect is dropped when the bluetooth manager is uninitialized, so neither
      // updateDevice nor startScoAudio is attempted for it.
      bluetoothTryReconnect = false;
    }

    int requestSelectDevice = AudioDevice.NONE;

    // The bluetooth manager refreshes its device in these states or on a reconnect. Failures are
    // only logged, and the state it leaves is what the rest of this method sees.
    if (mBluetoothManager.getState() == AbsBluetoothManager.State.HEADSET_AVAILABLE
        || mBluetoothManager.getState() == AbsBluetoothManager.State.HEADSET_UNAVAILABLE
        || mBluetoothManager.getState() == AbsBluetoothManager.State.SCO_DISCONNECTING
        || bluetoothTryReconnect) {
      try {
        mBluetoothManager.updateDevice();
      } catch (Exception e) {
        Logging.e(TAG, "update device error, reason: " + Log.getStackTraceString(e));
      }
    }

    // available device
    Set<Integer> availableDevices = new HashSet<>();
    // Bluetooth counts as available while SCO is connected or connecting, or while a headset is
    // available. A plugged wired headset replaces both speaker and earpiece, so the result is
    // {WIRED_HEADSET} or {WIRED_HEADSET, BLUETOOTH}.
    if (mBluetoothManager.getState() == AbsBluetoothManager.State.SCO_CONNECTED
        || mBluetoothManager.getState() == AbsBluetoothManager.State.SCO_CONNECTING
        || mBluetoothManager.getState() == AbsBluetoothManager.State.HEADSET_AVAILABLE) {
      availableDevices.add(AudioDevice.BLUETOOTH);
    }

    if (mHasWiredHeadset) {
      availableDevices.add(AudioDevice.WIRED_HEADSET);
    } else {
      availableDevices.add(AudioDevice.SPEAKER_PHONE);
      if (hasEarpiece()) {
        availableDevices.add(AudioDevice.EARPIECE);
      }
    }

    // The comparison uses the old set before it is replaced, and the result later forces a
    // selection and notification.
    boolean availableDevicesChanged = !mAudioDevices.equals(availableDevices);
    // Update the set of available audio devices.
    mAudioDevices = availableDevices;

    // revise user selected: clear the selection when the selected device is no longer usable
    int userSelected = mUserSelectedAudioDevice;
    // Only the local copy is cleared, so mUserSelectedAudioDevice keeps the choice. For example, a
    // user who picked the wired headset gets the default after unplugging, and the wired headset
    // again after plugging back in.
    if (userSelected == AudioDevice.BLUETOOTH
        && (mBluetoothManager.getState() == AbsBluetoothManager.State.HEADSET_UNAVAILABLE
            || mBluetoothManager.getState() == AbsBluetoothManager.State.UNINITIALIZED)) {
      userSelected = AudioDevice.NONE;
    }
    if (!mHasWiredHeadset && mUserSelectedAudioDevice == AudioDevice.WIRED_HEADSET) {
      userSelected = AudioDevice.NONE;
    }

    // new status
    requestSelectDevice =
        (userSelected != AudioDevice.NONE)
            ? userSelected
            : // cache user selected
            mDefaultAudioDevice;
    // Without a user choice, the wired headset wins. Bluetooth comes next in every manager state
    // except HEADSET_UNAVAILABLE and UNINITIALIZED, including SCO_DISCONNECTING. Otherwise the
    // default is used.
    if (mHasWiredHeadset && userSelected == AudioDevice.NONE) {
      // default select head set
      requestSelectDevice = AudioDevice.WIRED_HEADSET;
    } else if (userSelected == AudioDevice.NONE) {
      if (mBluetoothManager.getState() == AbsBluetoothManager.State.HEADSET_UNAVAILABLE
          || mBluetoothManager.getState() == AbsBluetoothManager.State.UNINITIALIZED) {
        requestSelectDevice = mDefaultAudioDevice;
      } else {
        requestSelectDevice = AudioDevice.BLUETOOTH; // default select bt
      }
    }

    // stop bluetooth ？
    boolean stopBluetooth =
        mBluetoothManager.getState() == AbsBluetoothManager.State.SCO_CONNECTED
            || mBluetoothManager.getState() == AbsBluetoothManager.State.SCO_CONNECTING;
    // SCO is stopped when it is connected or connecting but another real device was chosen. The
    // next statement starts SCO when a headset is available and bluetooth or no device was chosen.
    stopBluetooth =
        stopBluetooth && requestSelectDevice != AudioDevice.NONE && requestSelectDevice != AudioDevice.BLUETOOTH;

    // start bluetooth?
    boolean startBluetooth =
        mBluetoothManager.getState() == AbsBluetoothManager.State.HEADSET_AVAILABLE
            && (requestSelectDevice == AudioDevice.NONE || requestSelectDevice == AudioDevice.BLUETOOTH);

    Logging.i(
        TAG,
        "updateAudioDeviceState bluetooth audio: start="
            + startBluetooth
            + ", stop="
            + stopBluetooth
            + ", state="
            + mBluetoothManager.getState()
            + ", userSelectedRet="
            + AudioDeviceUtils.audioDeviceToString(userSelected));

    // new status compare
    boolean newStateChanged = false;

    // re-calc new status
    newStateChanged =
        requestSelectDevice != mSelectedAudioDevice || (availableDevicesChanged == true);

    // A device is applied when the choice differs from the current one or the available set
    // changed. The same condition drives the notification below.
    if (newStateChanged == true) {
      setAudioDeviceInternal(requestSelectDevice);
      Logging.i(
          TAG,
          "updateAudioDeviceState new device status: available="
              + AudioDeviceUtils.audioDeviceToString(ArrayUtils.toPrimitive(mAudioDevices.toArray(new Integer[0])))
              + " , selected="
              + AudioDeviceUtils.audioDeviceToString(requestSelectDevice));
    }

    // stop first
    if (stopBluetooth == true) {
      // Stopping happens before any start attempt, and the device is refreshed after stopping.
      try {
        mBluetoothManager.stopScoAudio();
        mBluetoothManager.updateDevice();
      } catch (Exception e) {
        Logging.e(TAG, "update device error, reason: " + Log.getStackTraceString(e));
      }
    }

    // A failed start removes BLUETOOTH from the set already stored in mAudioDevices.
    // mSelectedAudioDevice is not changed here.
    if (bluetoothTryReconnect || startBluetooth == true) {
      boolean startSucceed = false;
      try {
        startSucceed = mBluetoothManager.startScoAudio();
        if (!startSucceed) {
          mAudioDevices.remove(AudioDevice.BLUETOOTH);
        }
      } catch (Exception e) {
        Logging.e(TAG, "start sco audio error, reason: " + Log.getStackTraceString(e));
      }
    }

    // handle recovery worse case
    boolean recoveryByCurrentSelected =
        (requestSelectDevice == AudioDevice.BLUETOOTH) && (bluetoothTryReconnect);

    // A reconnect with bluetooth chosen notifies even when nothing changed. The listener gets
    // mSelectedAudioDevice, as set by setAudioDeviceInternal, and the live device set.
    if (newStateChanged || recoveryByCurrentSelected) {
      if (mAudioManagerEvents != null) {
        // Run callback to notify a listening client. The client can then
        // use public getters to query the new state.
        // 告知当前是否有外置麦克风
        mAudioManagerEvents.onAudioDeviceChanged(
            mSelectedAudioDevice, mAudioDevices, hasExternalMic(requestSelectDevice));
      }
    }
    Logging.i(TAG, "updateAudioDeviceState done");
  }

  /**
   * On Marshmallow and newer, the input devices are searched for a wired-headset input when the
   * wired headset is chosen, or an SCO input when bluetooth is chosen. Older versions use the plug
   * receiver's mic flag for wired and always report true for bluetooth. Speaker and earpiece
   * always give false.
   */
  private boolean hasExternalMic(int audioDevice) {
    boolean hasExternalMic = false;
    if (Compatibility.runningOnMarshmallowOrHigher()) {
      AudioDeviceInfo[] devices = mAudioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
      for (AudioDeviceInfo info : devices) {
        if ((info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET && audioDevice == AudioDevice.WIRED_HEADSET)
            || (info.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
                && audioDevice == AudioDevice.BLUETOOTH)) {
          hasExternalMic = true;
          break;
        }
      }
    } else {
      if (audioDevice == AudioDevice.WIRED_HEADSET) {
        hasExternalMic = wiredHeadsetHasMic;
      } else if (audioDevice == AudioDevice.BLUETOOTH) {
        // bluetooth?
        hasExternalMic = true;
      }
    }
    Logging.i(
        TAG,
        "hasExternalMic : "
            + hasExternalMic
            + " , selectedAudioDevice: "
            + AudioDeviceUtils.audioDeviceToString(audioDevice));
    return hasExternalMic;
  }

  /** Wired Headset receiver usage */
  private WiredHeadsetReceiver mWiredHeadsetReceiver;

  /**
   * The constants match the state and microphone extras of ACTION_HEADSET_PLUG. A receiver
   * registered without a handler runs on the main thread, which satisfies the UI-thread check in
   * updateAudioDeviceState.
   */
  private class WiredHeadsetReceiver extends BroadcastReceiver {
    private static final int STATE_UNPLUGGED = 0;
    private static final int STATE_PLUGGED = 1;
    private static final int HAS_NO_MIC = 0;
    private static final int HAS_MIC = 1;

    /** Receiver method. */
    @Override
    public void onReceive(Context context, Intent intent) {
      int state = intent.getIntExtra("state", STATE_UNPLUGGED);
      int microphone = intent.getIntExtra("microphone", HAS_NO_MIC);
      String name = intent.getStringExtra("name");
      Logging.i(
          TAG,
          "WiredHeadsetReceiver.onReceive"
              + ": "
              + "a="
              + intent.getAction()
              + ", s="
              + (state == STATE_UNPLUGGED ? "unplugged" : "plugged")
              + ", m="
              + (microphone == HAS_MIC ? "mic" : "no mic")
              + ", n="
              + name
              + ", sb="
              + isInitialStickyBroadcast());
      // Missing extras default to unplugged and no mic, so such an intent is treated as an unplug.
      mHasWiredHeadset = (state == STATE_PLUGGED);
      wiredHeadsetHasMic = (state == STATE_PLUGGED && microphone == HAS_MIC);
      updateAudioDeviceState();
    }
  }

  /** Periodically logs stream volume changes and reports them to the listener. */
  private static class VolumeLogger {

    private static final String THREAD_NAME = "VolumeLogger";
    private final AudioManager audioManager;

    /**
     * A new Timer is made on each start and cancelled on stop. Its single background thread runs
     * LogVolumeTask.
     */
    private Timer timer;
    private LogVolumeTask logVolumeTask;
    /**
     * Set by start and cleared by stop; read on the timer thread and in the observer callback.
     */
    private AudioManagerEvents audioManagerEvents;

    VolumeLogger(AudioManager audioManager) {
      this.audioManager = audioManager;
    }

    /**
     * Polls three streams and also observes AudioDeviceCompatibility for mode changes. The current
     * volumes start at 0, so the first poll reports every stream whose volume is not 0.
     */
    private class LogVolumeTask extends TimerTask
        implements AudioDeviceCompatibility.AudioDeviceCompatibilityObserver {

      private final int maxRingVolume;
      private final int maxVoiceCallVolume;
      private final int maxMusicVolume;
      private int currentRingVolume;
      private int currentVoiceCallVolume;
      private int currentMusicVolume;

      /**
       * Starting at -1 makes the first onChanged always report the mode.
       */
      private int currentMode = -1;

      LogVolumeTask(int maxRingVolume, int maxVoiceCallVolume, int maxMusicVolume) {
        this.maxRingVolume = maxRingVolume;
        this.maxVoiceCallVolume = maxVoiceCallVolume;
        this.maxMusicVolume = maxMusicVolume;
      }

      @Override
      public void run() {
        int ringVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        int voiceCallVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Each stream is compared with its last seen value. For example, music moving from 7 to 9
        // logs once, stores 9, and notifies only if music is the current stream type.
        if (ringVolume != currentRingVolume) {
          Logging.i(
              TAG,
              "STREAM_RING stream volume: " + ringVolume + " (max=" + maxRingVolume + ")");
          currentRingVolume = ringVolume;

          tryNotifyVolumeChange(AudioManager.STREAM_RING, ringVolume, maxRingVolume);
        }
        if (voiceCallVolume != currentVoiceCallVolume) {
          Logging.i(
              TAG,
              "VOICE_CALL stream volume: " + voiceCallVolume + " (max=" + maxVoiceCallVolume + ")");
          currentVoiceCallVolume = voiceCallVolume;

          tryNotifyVolumeChange(AudioManager.STREAM_VOICE_CALL, voiceCallVolume, maxVoiceCallVolume);
        }
        if (musicVolume != currentMusicVolume) {
          Logging.i(
              TAG, "STREAM_MUSIC stream volume: " + musicVolume + " (max=" + maxMusicVolume + ")");
          currentMusicVolume = musicVolume;
          tryNotifyVolumeChange(AudioManager.STREAM_MUSIC, musicVolume, maxMusicVolume);
        }
      }

      @Override
      public void onChanged(int audioSource, int streamType, int audioMode) {
        // Only a real change of mode reaches the listener; repeated reports of the same mode are
        // dropped.
        if (currentMode != audioMode) {
          currentMode = audioMode;
          if (audioManagerEvents != null) {
            audioManagerEvents.onAudioModeChange(audioMode);
          }
        }
      }
    }

    /**
     * The value held in currentMode is the stream type AudioDeviceCompatibility reports. Only a
     * change on that stream reaches the listener.
     */
    private void tryNotifyVolumeChange(int streamType, int volume, int max) {
      int currentMode = AudioDeviceCompatibility.getStreamType();
      if (currentMode != streamType) {
        return;
      }
      if (audioManagerEvents == null) {
        return;
      }
      audioManagerEvents.onVolumeChange(volume, max);
    }

    /**
     * Maximum volumes are read once per session and handed to the task. The events are stored
     * after scheduling; the first run comes only after the 5-second delay.
     */
    public void start(AudioManagerEvents events) {
      timer = new Timer(THREAD_NAME);
      logVolumeTask =
          new LogVolumeTask(
              audioManager.getStreamMaxVolume(AudioManager.STREAM_RING),
              audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
              audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
      timer.schedule(logVolumeTask, VOLUME_LOGGER_INTERVAL_MS, VOLUME_LOGGER_INTERVAL_MS);
      audioManagerEvents = events;
      AudioDeviceCompatibility.addObserver(logVolumeTask);
    }

    /**
     * The observer is removed and the timer cancelled. Cancelling does not interrupt a run already
     * in progress, which then finds the listener cleared.
     */
    private void stop() {
      AudioDeviceCompatibility.removeObserver(logVolumeTask);
      if (timer != null) {
        timer.cancel();
        timer = null;
      }

      audioManagerEvents = null;
    }
  }
}
