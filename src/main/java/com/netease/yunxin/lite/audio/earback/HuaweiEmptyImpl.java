/*
 * No-op backend used when hardware in-ear monitoring can't be offered. It reports unsupported and
 * answers every control call with 30004, the same code the Huawei backend gives when its kit is
 * missing. It is a lazily created singleton. The context argument is not kept, so null is
 * accepted.
 */
package com.netease.yunxin.lite.audio.earback;

import android.content.Context;

public class HuaweiEmptyImpl implements IHardwareEarback {

  private static final String TAG = "HardwareEarBack-Empty";

  private static HuaweiEmptyImpl sInstance;

  public static HuaweiEmptyImpl getInstance(Context context) {
      if (sInstance == null) {
          synchronized (HuaweiEarBackImpl.class) {
              if (sInstance == null) {
                  sInstance = new HuaweiEmptyImpl(context);
              }
          }
      }
      return sInstance;
  }

  private HuaweiEmptyImpl(Context context) {}

  @Override
  public boolean isEarBackSupported() {
      return false;
  }

  @Override
  public int setEarBackVolume(int volume) {
      return 30004;
  }

  @Override
  public int startHardwareEarBack() {
      return 30004;
  }

  @Override
  public int stopHardwareEarBack() {
      return 30004;
  }

  @Override
  public void init() {}

  @Override
  public void release() {}
}
