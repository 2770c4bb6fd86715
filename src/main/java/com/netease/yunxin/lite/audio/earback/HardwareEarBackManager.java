/*
 * Wraps one hardware in-ear monitoring backend, chosen once in the constructor, and forwards each
 * call to it. The choice uses the app context. A no-op backend is used when there is no context,
 * when neither brand nor manufacturer names Huawei, or when the Huawei audio kit class cannot be
 * loaded. Otherwise the Huawei backend is used. With the Huawei backend, init must run before
 * enabling, or start returns 30004.
 */
package com.netease.yunxin.lite.audio.earback;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.ContextUtils;

public class HardwareEarBackManager {
  private final IHardwareEarback hardwareEarBack;
  private static final String TAG = "HardwareEarBackManager";

  public HardwareEarBackManager() {
    hardwareEarBack = createHardwareEarBackInstance(ContextUtils.getContext());
    Logging.i(TAG, "hardwareEarBack: " + hardwareEarBack);
  }

  public boolean isEarBackSupported() {
    return hardwareEarBack.isEarBackSupported();
  }

  public int setEarBackVolume(int volume) {
    return hardwareEarBack.setEarBackVolume(volume);
  }

  /**
   * On enable, the volume is applied only after start returns 0, and is clamped to 0..100 first.
   * For example, 150 becomes 100 and -5 becomes 0. A failing start code is returned unchanged.
   * Disable ignores the volume.
   */
  public int enableHardwareEarBack(boolean isEnabled, int volume) {
    if (isEnabled) {
      int ret = hardwareEarBack.startHardwareEarBack();
      if (ret == 0) {
        ret = volume < 0 ? 0 : volume;
        ret = volume > 100 ? 100 : ret;
        ret = hardwareEarBack.setEarBackVolume(ret);
      }
      return ret;
    } else {
      return hardwareEarBack.stopHardwareEarBack();
    }
  }

  public void init() {
    hardwareEarBack.init();
  }

  public void release() {
    hardwareEarBack.release();
  }

  private static IHardwareEarback createHardwareEarBackInstance(Context context) {
    if (context == null) {
      return HuaweiEmptyImpl.getInstance(null);
    }

    // Matching is case-insensitive substring matching, so "HUAWEI" or "huawei-x" in either field
    // qualifies.
    if (!Build.BRAND.toLowerCase().contains("huawei")
            && !Build.MANUFACTURER.toLowerCase().contains("huawei")) {
      return HuaweiEmptyImpl.getInstance(context);
    }

    // The lookup only probes whether the kit is on the classpath. A ClassNotFoundException is
    // logged and leaves the reference null, which selects the no-op backend.
    Class huaweiKaraokeFeature = null;
    try {
      huaweiKaraokeFeature =
              Class.forName("com.huawei.multimedia.audiokit.interfaces.HwAudioKit");
    } catch (ClassNotFoundException e) {
      Logging.w(
              TAG,
              "exception:  :"
                      + Log.getStackTraceString(e)
                      + " class: "
                      + huaweiKaraokeFeature);
    }
    return huaweiKaraokeFeature != null
            ? HuaweiEarBackImpl.getInstance(context)
            : HuaweiEmptyImpl.getInstance(context);
  }
}
