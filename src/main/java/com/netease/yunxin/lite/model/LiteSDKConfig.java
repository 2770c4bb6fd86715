/*
 * Gathers engine start-up settings as public fields. The getters for appKey, logDirPath and
 * logLevel are private, so outside code reads those fields directly.
 */
package com.netease.yunxin.lite.model;

import com.netease.lava.webrtc.EglBase;

public class LiteSDKConfig {

  public String appKey;
  public String logDirPath;
  public String audioDumpDir;
  public int logLevel = 2;
  /**
   * Typed as Object, so any value is accepted here; only an EglBase.Context yields a native handle
   * below.
   */
  public Object eglContext;
  public LiteSDKServerAddresses serverAddresses;
  public int areaCodeType = 0;

  private String getAppKey() {
    return appKey;
  }

  private String getLogDirPath() {
    return logDirPath;
  }

  public String getAudioDumpDir() {
    return audioDumpDir;
  }

  private int getLogLevel() {
    return logLevel;
  }

  public Object getEglContext() {
    return eglContext;
  }
  /**
   * Returns the native handle only when eglContext is an EglBase.Context; for null or any other
   * type it returns 0.
   */
  public long getEglNativeContext() {
    if (eglContext instanceof EglBase.Context) {
      return ((EglBase.Context) eglContext).getNativeEglContext();
    }
    return 0;
  }

  public LiteSDKServerAddresses getServerAddresses() {
    return serverAddresses;
  }

  public int getAreaCodeType() {
    return areaCodeType;
  }
}
