/*
 * Drives Huawei's audio kit karaoke feature as the hardware in-ear monitor, through a process-wide
 * singleton. init creates the kit and feature and sets the state to INIT. The kit's asynchronous
 * onResult callback then adds the READY and KARAOKE_READY bits, and only with both set do start
 * and volume requests reach the feature. A start issued earlier is remembered and replayed from
 * the callback with the last stored volume. Return codes are 0 for success or deferral, 30004 when
 * the kit is missing or unsupported, and 30001 when the kit rejects the call.
 */
package com.netease.yunxin.lite.audio.earback;

import android.content.Context;

import com.huawei.multimedia.audiokit.interfaces.HwAudioKaraokeFeatureKit;
import com.huawei.multimedia.audiokit.interfaces.HwAudioKit;
import com.huawei.multimedia.audiokit.interfaces.IAudioKitCallback;
import com.netease.lava.webrtc.Logging;

public class HuaweiEarBackImpl implements IHardwareEarback {

  private static final String TAG = "HardwareEarBack-Huawei";

  /**
   * The state values are bit flags that are OR-ed together. After init and both callbacks, mState
   * is 2|4|8 = 14. UN_SUPPORT (0) clears every bit at once.
   */
  public static final int HW_AUDIOKIT_UN_SUPPORT = 0;
  public static final int HW_AUDIOKIT_INIT = 2;
  public static final int HW_AUDIOKIT_READY = 4;
  public static final int HW_AUDIOKIT_KARAOKE_READY = 8;

  private final Context mContext;

  private HwAudioKit mHwAudioKit;
  private HwAudioKaraokeFeatureKit mHwAudioKaraokeFeatureKit;
  private volatile int mState = HW_AUDIOKIT_UN_SUPPORT;
  /**
   * null means no pending request and true means a start arrived before both ready bits were set.
   * It is never set to false.
   */
  private Boolean pendingEnableEarBack;

  /**
   * Holds the last requested volume. It is replayed together with a deferred start, and defaults
   * to 100.
   */
  private int earBackVolume = 100;

  private static volatile HuaweiEarBackImpl mInstance;

  private final IAudioKitCallback iAudioKitCallback = new IAudioKitCallback() {

    @Override
    public void onResult(int result) {
      try {
        // 0: kit connected, 1000: karaoke feature ready, anything else: unsupported
        if (result == 0) {
          // When result is 0 but the kit reports no karaoke support, no bit is added and the state
          // stays at INIT.
          if (mHwAudioKit.isFeatureSupported(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE)) {
            mState |= HW_AUDIOKIT_READY;
          }
        } else if(result == 1000){
          mState |= HW_AUDIOKIT_KARAOKE_READY;
        } else {
          // Any other result wipes all bits, so later start and volume calls return 30004 until
          // release and init run again.
          mState = HW_AUDIOKIT_UN_SUPPORT;
        }
        // Reads the field once. The replayed startHardwareEarBack then clears it, so the replay
        // runs at most once per request.
        Boolean needStartEarBack = pendingEnableEarBack;
        if (canStartHwEarBack() && needStartEarBack != null && needStartEarBack) {
          Logging.i(TAG, "huawei ear back support check supported and find pending task");
          startHardwareEarBack();
          setEarBackVolume(earBackVolume);
        }
        Logging.i(TAG, "huawei ear back support check ret: " + canStartHwEarBack() + " , state: " + mState);
      } catch (Exception e) {
        // Any exception, including one from a kit reference that release has already nulled, marks
        // the backend unsupported.
        mState = HW_AUDIOKIT_UN_SUPPORT;
        Logging.e(TAG, "onResult exception: " + e.getMessage());
      }
    }
  };

  /**
   * Uses double-checked locking on the volatile field. The context must be non-null on the first
   * call, and later calls ignore their argument.
   */
  public static HuaweiEarBackImpl getInstance(Context context) {
    if (mInstance == null) {
      synchronized (HuaweiEarBackImpl.class) {
        if (mInstance == null) {
          mInstance = new HuaweiEarBackImpl(context.getApplicationContext());
        }
      }
    }
    return mInstance;
  }

  private HuaweiEarBackImpl(Context context) {
    mContext = context;
  }

  @Override
  public boolean isEarBackSupported() {
    // Returns true from INIT onward, before the kit has confirmed readiness.
    return mState != HW_AUDIOKIT_UN_SUPPORT;
  }

  @Override
  public int setEarBackVolume(int volume) {
    if (mHwAudioKaraokeFeatureKit == null || mState == HW_AUDIOKIT_UN_SUPPORT) {
      return 30004;
    }

    // The volume is stored even when it cannot yet be applied. The manager calls this right after
    // a deferred start returns 0, which is how the callback's replay gets the caller's volume.
    earBackVolume = volume;
    if (!canStartHwEarBack()) {
      return 0;
    }

    try {
      int ret =
          mHwAudioKaraokeFeatureKit.setParameter(
              HwAudioKaraokeFeatureKit.ParameName.CMD_SET_VOCAL_VOLUME_BASE, volume);
      if (ret != 0) {
        Logging.w(TAG, "setEarBackVolume failed, ret: " + ret);
        return 30001;
      }
    } catch (Exception e) {
      Logging.e(TAG, "setEarBackVolume  exception: " + e.getMessage());
    }

    return 0;
  }

  @Override
  public int startHardwareEarBack() {
    if (mHwAudioKaraokeFeatureKit == null || mState == HW_AUDIOKIT_UN_SUPPORT) {
      Logging.w(TAG, "startHardwareEarBack failed kit is null , state: " + mState);
      return 30004;
    }
    if (!canStartHwEarBack()) {
      Logging.w(TAG, "startHardwareEarBack wait for ready ");
      // A deferred start reports 0, so callers see success before the feature is actually enabled.
      pendingEnableEarBack = true;
      return 0;
    }
    pendingEnableEarBack = null;
    try {
      int ret = mHwAudioKaraokeFeatureKit.enableKaraokeFeature(true);
      if (ret != 0) {
        // A rejected enable marks the backend unsupported, which blocks further starts and volume
        // changes.
        mState = HW_AUDIOKIT_UN_SUPPORT;
        Logging.w(TAG, "startHardwareEarBack failed, ret: " + ret);
        return 30001;
      }
    } catch (Exception e) {
      Logging.e(TAG, "startHardwareEarBack  exception: " + e.getMessage());
    }

    return 0;
  }

  @Override
  public int stopHardwareEarBack() {
    // Stop checks only for the feature object, not the state bits. Clearing the pending flag keeps
    // a deferred start from being replayed after a stop.
    if (mHwAudioKaraokeFeatureKit == null) {
      Logging.w(TAG, "stopHardwareEarBack failed mHwAudioKaraokeFeatureKit is null ");
      return 30004;
    }

    try {
      pendingEnableEarBack = null;
      int ret = mHwAudioKaraokeFeatureKit.enableKaraokeFeature(false);
      if (ret != 0) {
        Logging.w(TAG, "stopHardwareEarBack failed, ret: " + ret);
        return 30001;
      }
    } catch (Exception e) {
      Logging.e(TAG, "stopHardwareEarBack  exception: " + e.getMessage());
    }

    return 0;
  }

  @Override
  public void init() {
    Logging.i(TAG, "init , state: " + mState);
    // A second init without release is ignored, so kit objects are never replaced while alive.
    if (mHwAudioKit != null || mHwAudioKaraokeFeatureKit != null) {
      Logging.w(TAG, "init warning, state: " + mState);
      return;
    }
    try {
      mHwAudioKit = new HwAudioKit(mContext, iAudioKitCallback);
      mHwAudioKit.initialize();
      mHwAudioKaraokeFeatureKit =
          (HwAudioKaraokeFeatureKit)
              mHwAudioKit.createFeature(HwAudioKit.FeatureType.HWAUDIO_FEATURE_KARAOKE);
      mState = HW_AUDIOKIT_INIT;
    } catch (Exception e) {
      mState = HW_AUDIOKIT_UN_SUPPORT;
      Logging.e(TAG, "init  exception: " + e.getMessage());
    }
  }

  @Override
  public void release() {
    Logging.i(TAG, "release , state: " + mState);
    // Resetting the state and pending flag first makes a callback that arrives during teardown
    // neither replay a start nor treat the backend as ready.
    mState = HW_AUDIOKIT_UN_SUPPORT;
    pendingEnableEarBack = null;
    if (mHwAudioKit != null) {
      mHwAudioKit.destroy();
      mHwAudioKit = null;
    }
    if (mHwAudioKaraokeFeatureKit != null) {
      mHwAudioKaraokeFeatureKit.destroy();
      mHwAudioKaraokeFeatureKit = null;
    }
  }

  /**
   * Both the kit-connected bit and the karaoke-ready bit are required; INIT alone is not enough.
   */
  private boolean canStartHwEarBack() {
    return (mState & HW_AUDIOKIT_READY) != 0 && (mState & HW_AUDIOKIT_KARAOKE_READY) != 0;
  }
}
